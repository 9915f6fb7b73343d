/*
 * Shows GuideSetTextLockDialog on a bare activity and records its two callbacks as strings in
 * events, in call order. Each test can then check which callbacks fired and in what order. The
 * Application config keeps the app's own start-up out of these tests.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The text-lock guide shown over the window: confirming reports state 1, tapping elsewhere closes with state 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideSetTextLockDialogTest {

    /**
     * A new list for each test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private val events = mutableListOf<String>()

    private fun showGuide(): GuideSetTextLockDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val guide = GuideSetTextLockDialog(activity, object : GuideSetTextLockDialog.TextLockCallback {
            override fun onConfirm() {
                events += "confirm"
            }

            override fun onDismissed(state: Int) {
                events += "dismissed:$state"
            }
        })
        guide.show()
        assertTrue(guide.isShow)
        return guide
    }

    @Test
    fun confirmingClosesWithStateOne() {
        val guide = showGuide()
        // The ivCharge image acts as the confirm button: onConfirm fires before onDismissed(1),
        // and the guide leaves its parent.
        guide.findViewById<ImageView>(R.id.ivCharge).performClick()
        assertEquals(listOf("confirm", "dismissed:1"), events)
        assertFalse(guide.isShow)
        assertTrue(guide.parent == null)
    }

    @Test
    fun tappingTheGuideClosesWithStateZero() {
        val guide = showGuide()
        // A tap on the content view closes the guide without calling onConfirm.
        guide.popupContentView.performClick()
        assertEquals(listOf("dismissed:0"), events)
        assertFalse(guide.isShow)
    }
}
