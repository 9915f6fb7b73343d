/*
 * Robolectric test that builds Course4DecorateAct, checks its adapter holds five course types in a
 * fixed order, fires the adapter's item-click listener for one position and checks the
 * CourseVideoDialog that appears. It then taps the back icon and expects the activity to finish.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Decorate: the permission course screen lists one course per phone maker, an item opens its video, back closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Course4DecorateActTest {

    /**
     * Depth-first search: returns the view itself if it matches type, else the first match among
     * its children in child order, else null.
     */
    private fun find(view: View, type: Class<*>): View? = when {
        type.isInstance(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun listsCoursesOpensTheChosenVideoAndGoesBack() {
        val act = Robolectric.buildActivity(Course4DecorateAct::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.rcvList)
        // Runs work posted to the main looper before the adapter's contents are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, list.adapter!!.itemCount)
        assertEquals(
            listOf(CourseType.PERMISSION_FOR_DECORATE_OPPO, CourseType.PERMISSION_FOR_DECORATE_VIVO,
                CourseType.PERMISSION_FOR_DECORATE_HW, CourseType.PERMISSION_FOR_DECORATE_HONOR,
                CourseType.PERMISSION_FOR_DECORATE_XM),
            act.adapter.data.map { it.type })

        // the item click as the adapter reports it (the list isn't laid out in this window)
        act.adapter.getOnItemClickListener()!!.onItemClick(act.adapter, list, 1)
        // Lets work posted by the click run before the window is searched for the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // If no dialog is found, find returns null and this cast throws, failing the test.
        val dialog = find(act.window.decorView, CourseVideoDialog::class.java) as CourseVideoDialog
        // Position 1 is the second entry of the order checked above, so VIVO.
        assertEquals(CourseType.PERMISSION_FOR_DECORATE_VIVO, dialog.type)

        act.findViewById<ImageView>(R.id.imgBack).performClick()
        assertTrue(act.isFinishing)
    }
}
