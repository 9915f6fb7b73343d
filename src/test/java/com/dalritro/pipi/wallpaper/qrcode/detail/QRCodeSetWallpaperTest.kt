package com.dalritro.pipi.wallpaper.qrcode.detail

import com.dalritro.pipi.wallpaper.find
import android.app.WallpaperManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogHelper
import unnamed.WallpaperSetEvent
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * QR-code wallpapers. QRCodeWpListActivity and QRCodeWpDetailActivity stop at BaseVBActivity:25 (the
 * binding's inflate method is looked up under a hidden name), so the detail page's dialogs are shown as it shows them.
 */
@RunWith(RobolectricTestRunner::class)
class QRCodeSetWallpaperTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The set dialog, with the picture the page rendered and saved: "desktop" sets it as the home wallpaper only. */
    @Test
    fun desktopSetsTheSavedPictureAsHomeWallpaper() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val saved = File(page.cacheDir, "rendered.png").apply { ImageIO.write(BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", this) }
        QRCodeSetupWallpaperDialog.show(page, QRCodeWpBean(id = 196, wallpaperName = "Wanderer"), saved.path)
        idle()
        val dialog = page.window.decorView.find(QRCodeSetupWallpaperDialog::class.java)!!
        dialog.findViewById<View>(R.id.desktop).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.progress).visibility)
        LocalServer.idleUntil { page.window.decorView.find(QRCodeSetupWallpaperDialog::class.java) == null }
        assertNull(page.window.decorView.find(QRCodeSetupWallpaperDialog::class.java))

        val wallpapers = shadowOf(WallpaperManager.getInstance(page))
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    /** Receives what the set dialog posts to the detail page. */
    class Receiver {
        val events = mutableListOf<WallpaperSetEvent>()

        @Subscribe
        fun on(event: WallpaperSetEvent) { events += event }
    }

    /** Once "desktop" has set the wallpaper and the dialog has closed, the detail page hears that it was set. */
    @Test
    fun desktopTellsTheDetailPageOnceSetAndClosed() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val saved = File(page.cacheDir, "rendered.png").apply { ImageIO.write(BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", this) }
        val receiver = Receiver().also { EventBus.getDefault().register(it) }
        QRCodeSetupWallpaperDialog.show(page, QRCodeWpBean(id = 196, wallpaperName = "Wanderer"), saved.path)
        idle()
        page.window.decorView.find(QRCodeSetupWallpaperDialog::class.java)!!.findViewById<View>(R.id.desktop).performClick()
        LocalServer.idleUntil { page.window.decorView.find(QRCodeSetupWallpaperDialog::class.java) == null }
        EventBus.getDefault().unregister(receiver)

        assertEquals(listOf(true), receiver.events.map { it.isSetSuccess() })
    }

    /** The set-successful dialog, as the page shows it once a wallpaper was set: "OK" closes it. */
    @Test
    fun setSuccessfulDialogClosesOnConfirm() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DialogHelper.Builder(page).cancelable(false).setDialog(QRCodeSetSuccessfulDialog(page, "196")).showDialog()
        idle()
        val dialog = page.window.decorView.find(QRCodeSetSuccessfulDialog::class.java)!!
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertNull(page.window.decorView.find(QRCodeSetSuccessfulDialog::class.java))
    }
}
