package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.os.Looper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceRegistrar

/**
 * P3 job 2: a reward-gated step. After a wallpaper is set, its set-success step (the count of set wallpapers, the
 * success dialog) waits for the reward video: the video loads, shows, rewards and closes, then the step runs.
 */
@RunWith(RobolectricTestRunner::class)
class SetRewardAdTest {

    @Test
    fun setSuccessStepRunsAfterTheRewardVideo() {
        DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val before = WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper)

        WallPaperModuleHelper.showRewardAdFrom(activity, SetSuccessScene.TOUCH_WALLPAPER, PageTag.UNKNOWN)
        assertEquals(before, WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper))

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper))
    }
}
