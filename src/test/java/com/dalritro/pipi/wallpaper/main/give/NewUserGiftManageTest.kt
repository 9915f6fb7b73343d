package com.dalritro.pipi.wallpaper.main.give

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** New-user offers: the new user's gift dialog. */
@RunWith(RobolectricTestRunner::class)
class NewUserGiftManageTest {

    /** SPUtils keeps its preferences in memory across tests: the mark this test sets goes with it. */
    @After
    fun clearMarks() = SPUtils.getInstance().clear()

    /** The gift dialog shows; closing it marks the gift shown (it won't pop again) and calls the caller back. */
    @Test
    fun closingTheGiftMarksItShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        assertFalse(NewUserGiftManage.isGiftShown())
        NewUserGiftManage.showGiftDialog(activity, TriggerSource.NewUserHome) { closed++ }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val close = activity.window.decorView.findViewById<View>(R.id.close)
        assertEquals(View.VISIBLE, close.visibility)

        close.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(1, closed)
        assertTrue(NewUserGiftManage.isGiftShown())
        assertNull(activity.window.decorView.findViewById<View>(R.id.extract))
    }
}
