package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The QR-code wallpaper's container, as the detail page fills it (QRCodeWpDetailActivity stops at BaseVBActivity:25,
 * the binding's inflate method is looked up under a hidden name): the wallpaper, the QR code's place on it, the
 * picked QR code and, on a tap of it, the overlay to replace or re-crop it.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperQRContainerTest {

    /** The overlay is sized to the QR code's place: half the container, half the overlay's text. */
    @Test
    fun overlayTextFollowsTheQrCodeWhenTheContainerIsResized() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wallpaper = File(page.cacheDir, "wallpaper.png").apply { ImageIO.write(BufferedImage(320, 640, BufferedImage.TYPE_INT_RGB), "png", this) }
        val qr = File(page.cacheDir, "qr.png").apply { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", this) }
        val container = WallpaperQRContainer(page)
        page.setContentView(container, FrameLayout.LayoutParams(320, 640))
        container.loadImageUrl(wallpaper.path)
        container.setQRPosition(160f, 320f, 320f, 320f, 0f)
        LocalServer.idleUntil { container.childCount == 3 && (container.getChildAt(0) as ImageView).drawable != null }
        container.setQrPath(qr.path)
        val qrCode = container.getChildAt(1)
        val text = container.findViewById<TextView>(R.id.tv_btn_replace_qrcode)
        fun idle() { var frames = 0; LocalServer.idleUntil { ++frames > 5 } }
        qrCode.performClick() // the overlay shows
        idle()
        val before = text.textSize

        container.layoutParams = FrameLayout.LayoutParams(160, 320)
        idle()
        qrCode.performClick() // hidden and shown again
        qrCode.performClick()
        idle()
        assertEquals(before / 2, text.textSize, 0.5f)
    }
}
