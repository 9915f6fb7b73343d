package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AdLimiter
import unnamed.DeviceRegistrar

/**
 * A reward-gated step. After a wallpaper is set, its set-success step (the count of set wallpapers, the
 * success dialog) waits for the reward video: the video loads and shows (a full-screen ad on screen), rewards and
 * closes, then the step runs; the success dialog's close button takes it away.
 */
@RunWith(RobolectricTestRunner::class)
class SetRewardAdTest {

    private fun setCount() = WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper)

    @Test
    fun setSuccessStepRunsAfterTheRewardVideo() {
        DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val before = setCount()

        WallPaperModuleHelper.showRewardAdFrom(activity, SetSuccessScene.TOUCH_WALLPAPER, PageTag.UNKNOWN)
        while (!AdLimiter.isLimited() && !looper.isIdle) looper.runOneTask()
        assertTrue(AdLimiter.isLimited())
        assertEquals(before, setCount())

        looper.idle()
        assertFalse(AdLimiter.isLimited())
        assertEquals(before + 1, setCount())

        // the success dialog's close button takes it away
        val success = activity.window.decorView.find(SettingSuccessfulDialog::class.java)!!
        success.findViewById<View>(R.id.imgSettingClose).performClick()
        assertEquals(null, activity.window.decorView.find(SettingSuccessfulDialog::class.java))
    }
}
