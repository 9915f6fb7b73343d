package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A theme's detail page, opened as the app opens it (ThemeDetailAct.launch), with the theme the server answers. */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> ViewGroup.find(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup) child.find(type)?.let { return it }
        }
        return null
    }

    private fun openDetail(theme: ThemeBean): ThemeDetailAct {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThemeDetailAct.launch(host, theme.id.toString())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(theme.id.toString(), intent.getStringExtra(ThemeDetailAct.themeIdKey))
        val detail = Robolectric.buildActivity(ThemeDetailAct::class.java, intent).setup().get()
        idle()
        detail.themeBean = theme // the theme as ThemePresenter.loadThemeDetail hands it back
        return detail
    }

    private fun theme(vip: Int) = ThemeBean().apply {
        id = 42; themeTitle = "Autumn"; vipFeatures = vip
        wps = arrayListOf(ThemeWallpaperBean(wpId = 7, wpType = 1, wpUrl = "file:///autumn.jpg"))
    }

    /** Theme detail: "preview" opens ThemePreViewAct with the loaded theme, and the preview page shows. */
    @Test
    fun previewOpensThePreviewPageWithTheTheme() {
        val detail = openDetail(theme(0))
        detail.findViewById<View>(R.id.tvPreview).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(ThemePreViewAct::class.java.name, intent.component!!.className)
        assertEquals(42L, (intent.getSerializableExtra(ThemeDetailAct.themeIdKey) as ThemeBean).id)
        val preview = Robolectric.buildActivity(ThemePreViewAct::class.java, intent).setup().get()
        idle()
        assertEquals(42L, preview.themeBean?.id)
        preview.findViewById<View>(R.id.imgClose).performClick()
        assertEquals(true, preview.isFinishing)
    }

    /** Set a theme: "set" offers the set dialog; its wallpaper choice opens ThemeSetAct with the theme. */
    @Test
    fun settingAFreeThemeOpensTheSetPage() {
        val detail = openDetail(theme(0))
        detail.findViewById<View>(R.id.tvSetTheme).performClick()
        idle()
        val dialog = (detail.window.decorView as ViewGroup).find(ThemeSetDialog::class.java)
        assertNotNull(dialog)
        dialog!!.findViewById<View>(R.id.tvSetWallpaper).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(ThemeSetAct::class.java.name, intent.component!!.className)
        assertEquals(42L, (intent.getSerializableExtra(ThemeDetailAct.themeIdKey) as ThemeBean).id)
    }

    /** Rule the set job rests on: a VIP theme, for a user without VIP, asks to open VIP and sets nothing. */
    @Test
    fun vipThemeAsksAUserWithoutVipToOpenIt() {
        val detail = openDetail(theme(1))
        detail.findViewById<View>(R.id.tvSetTheme).performClick()
        idle()
        val root = detail.window.decorView as ViewGroup
        assertNotNull(root.find(OpenVip4ThemeDialog::class.java))
        assertNull(root.find(ThemeSetDialog::class.java))
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
