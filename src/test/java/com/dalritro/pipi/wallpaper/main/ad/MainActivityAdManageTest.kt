package com.dalritro.pipi.wallpaper.main.ad

import android.app.AlertDialog
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AppPrefs
import unnamed.DeviceRegistrar

/** The main screen's interstitial (AD_22016) when the screen starts: only after the user's active time. */
@RunWith(RobolectricTestRunner::class)
class MainActivityAdManageTest {

    /** After the launch the main screen starts; back on it soon after (under 30 s of activity), it loads no interstitial. */
    @Test
    fun mainScreenBackWithinTheActiveTimeLoadsNoInterstitial() {
        val looper = shadowOf(Looper.getMainLooper())
        // A cold start: the launcher, agreed to, holds the main screen's first-start ad back at its first step.
        try {
            Robolectric.buildActivity(MyLauncherActivity::class.java).setup()
            ShadowAlertDialog.getLatestAlertDialog()?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            looper.idle()
        } catch (e: RuntimeException) {
            // The launcher's steps stop where the launch count and the widget id list share the hidden key "" (README).
        }
        DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
        // The launch count the launcher keeps under that key would be read as the user's info (a String) where the
        // ad check asks whether the user is a VIP (MainActivityAdManage.kt:98): it is taken out first.
        SPUtils.getInstance().remove("")
        // Created and started only: the screen's first layout stops on the home page's hidden colour (MainFragment.kt:99).
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start()
        looper.idle()
        main.stop()
        main.start()
        looper.idle()
        assertEquals(0L, AppPrefs.getPrefs().getLong(TimeType.adStartTime.typeName, 0L))
    }
}
