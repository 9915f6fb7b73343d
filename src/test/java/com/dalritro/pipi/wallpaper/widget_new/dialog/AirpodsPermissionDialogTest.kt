package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.DialogHelper

/**
 * Special widgets, AirPods: before a pop-up style is applied, AirpodsPermissionDialog shows whether the Bluetooth
 * (nearby devices) and floating-window permissions are granted. AirpodsMainAct, which shows it, stops on a hidden
 * colour (AirpodsMainAct.kt:91), so the dialog is shown in a plain activity as showPermissionDialog shows it. (A row
 * shown as not granted reads a hidden colour too, AirpodsPermissionDialog.applyStatusStyle, so both are granted here.)
 */
@RunWith(RobolectricTestRunner::class)
class AirpodsPermissionDialogTest {
    @Test
    fun grantedBluetoothShowsAsGranted() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        ShadowSettings.setCanDrawOverlays(true)

        val dialog = AirpodsPermissionDialog(host, "", "", "") {}
        DialogHelper.DialogBuilder(host).setDialog(dialog).show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvBluetoothGuide).visibility)
    }
}
