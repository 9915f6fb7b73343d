package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MediaRequestCodes

/**
 * Make a wallpaper: the picture the picker hands back opens the picture maker with its path, size and
 * type, and that screen opens on it and closes; a picture that isn't there (the picker's file gone) opens it too.
 */
@RunWith(RobolectricTestRunner::class)
class MakeSelectorActivityTest {

    @Test
    fun pickedPictureOpensThePictureMakerWithIt() {
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        val media = LocalMedia().apply {
            id = 7
            realPath = "/sdcard/DCIM/missing.png"
            size = 2048
            mimeType = "image/png"
        }
        selector.onResult(MediaRequestCodes.primaryCode(), MakePictureActivity::class.java, arrayListOf(media))

        val next: Intent = shadowOf(selector).nextStartedActivity
        assertEquals(MakePictureActivity::class.java.name, next.component!!.className)
        val parameters = next.getSerializableExtra("") as MakeWallpaperParameters
        assertEquals("7", parameters.id)
        assertEquals("/sdcard/DCIM/missing.png", parameters.path)
        assertEquals(2048L, parameters.size)
        assertEquals("image/png", parameters.mimeType)
        assertTrue(parameters.name, parameters.name.startsWith("7_") && parameters.name.endsWith("png"))

        val maker = Robolectric.buildActivity(MakePictureActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(maker.findViewById<ImageView>(R.id.ivDetail).drawable) // shown (Robolectric decodes any path)
        maker.findViewById<ImageView>(R.id.ivClose).performClick()
        assertTrue(maker.isFinishing)
    }

    /** A picker closed with nothing picked opens no maker, and the selector stays. */
    @Test
    fun pickerClosedWithNothingOpensNoMaker() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val selector = Robolectric.buildActivity(MakeSelectorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the picker ignores taps in its first 600 ms
        selector.findViewById<android.view.View>(R.id.makePicture).performClick()
        val pick = shadowOf(selector).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, pick.component!!.className)

        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, pick).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<android.view.View>(com.luck.picture.lib.R.id.ps_iv_left_back).performClick() // back, nothing picked
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)
        // (the picker's own ask for the media permissions is all that was started)
        assertTrue(generateSequence { shadowOf(selector).nextStartedActivity }.none { it.component?.packageName == app.packageName })
        assertTrue(!selector.isFinishing)
    }
}
