package com.dalritro.pipi.wallpaper.charge

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * Charge animation, the permission screen: the overlay permission already granted shows as done; after
 * "open" for the lock-screen permission and the way back, the user's "opened" marks it done and keeps it in the
 * charge settings.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionForChargeActivityTest {

    @Test
    fun grantedPermissionsShowAsDoneAndAreKept() {
        ShadowSettings.setCanDrawOverlays(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).addResolveInfoForIntent( // the system's app details screen
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${app.packageName}")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" } })
        val controller = Robolectric.buildActivity(PermissionForChargeActivity::class.java).setup()
        val act = controller.get()
        assertEquals(View.GONE, act.findViewById<View>(R.id.tvOpenFloatPermission).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.imgOpenFloatOk).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tvOpenLockShow).visibility)

        // "open", then back (from the system settings): the check dialog's "opened" marks it done and keeps it
        act.findViewById<TextView>(R.id.tvOpenLockShow).performClick()
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        act.window.decorView.findViewById<View>(R.id.tvOpened).performClick() // the check dialog
        assertEquals(View.GONE, act.findViewById<View>(R.id.tvOpenLockShow).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.imgOpenLockOk).visibility)
        assertTrue(ChargeManager.getPopPermissionState().lockShowPermission)
    }
}
