/*
 * Shows PermissionHintDialog twice through its static show on one activity. It counts the hints by
 * scanning only the decor view's direct children, so a hint attached deeper in the tree would not
 * be counted.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The permission hint over a screen: a new hint replaces the one showing, and dismissing clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHintDialogTest {

    private fun hints(activity: Activity): List<PermissionHintDialog> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<PermissionHintDialog>()
    }

    @Test
    fun oneHintAtATime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The second show, with no dismiss in between, must leave only the camera hint attached.
        PermissionHintDialog.show(activity, "storage")
        PermissionHintDialog.show(activity, "camera")

        val showing = hints(activity)
        assertEquals(1, showing.size)
        assertEquals("camera", showing[0].findViewById<TextView>(R.id.tvMessage).text.toString())

        // dismissCurrent takes no activity, yet it must remove the hint from this activity's decor
        // view.
        PermissionHintDialog.dismissCurrent()
        assertEquals(0, hints(activity).size)
    }
}
