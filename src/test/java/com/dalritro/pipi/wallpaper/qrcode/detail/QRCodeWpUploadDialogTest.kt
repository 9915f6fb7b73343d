package com.dalritro.pipi.wallpaper.qrcode.detail

import com.dalritro.pipi.wallpaper.find
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * QR-code wallpapers. QRCodeWpListActivity and QRCodeWpDetailActivity stop at BaseVBActivity:25 (the
 * binding's inflate method is looked up under a hidden name), so the detail page's upload dialog is shown as the
 * page shows it when a wallpaper is set before a QR code is chosen.
 */
@RunWith(RobolectricTestRunner::class)
class QRCodeWpUploadDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The upload dialog: "upload" closes it and then hands on to the picker (the page's callback). */
    @Test
    fun uploadDialogClosesThenOpensThePicker() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var pickerOpened = 0
        QRCodeWpUploadDialog.show(page, QRCodeWpBean(id = 196, wallpaperName = "Wanderer")) { pickerOpened++ }
        idle()
        val dialog = page.window.decorView.find(QRCodeWpUploadDialog::class.java)!!
        dialog.findViewById<View>(R.id.btn_upload).performClick()
        idle()
        assertEquals(1, pickerOpened)
        assertNull(page.window.decorView.find(QRCodeWpUploadDialog::class.java))
    }
}
