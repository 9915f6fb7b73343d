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

    /**
     * A theme with dynamic wallpapers (wpType 0, video): its list's custom entry opens the picker for videos, and the
     * video picked plays in the header as the theme's own dynamic wallpapers do.
     */
    @Test
    fun customEntryOfDynamicWallpapersPicksAVideo() = com.dalritro.pipi.wallpaper.LocalServer(
        """{"":{"id":42,"themeTitle":"Autumn","dynamicWps":[{"wpId":9,"wpType":0,"wpUrl":"file:///autumn.mp4"}]}}"""
    ).use {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // the storage permissions' names are hidden strings (PermissionHelper.requestPermission4RW checks ""): the
        // app asks for and holds the permission "" here, as it asks for and holds the storage permissions
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            requestedPermissions = (requestedPermissions ?: emptyArray()) + ""
        }
        shadowOf(app).grantPermissions("")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThemeDetailAct.launch(host, "42")
        val detail = Robolectric.buildActivity(ThemeDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var list: androidx.recyclerview.widget.RecyclerView? = null
        com.dalritro.pipi.wallpaper.LocalServer.idleUntil {
            list = detail.findViewById(R.id.rcvList)
            (list?.childCount ?: 0) > 0
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the picker ignores taps in its first 600 ms
        list!!.getChildAt(0).performClick() // the custom entry, first in the list

        val pick = shadowOf(detail).nextStartedActivity
        assertEquals(com.luck.picture.lib.basic.PictureSelectorSupporterActivity::class.java.name, pick.component!!.className)
        val config = com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig
        assertEquals(com.luck.picture.lib.config.SelectMimeType.ofVideo(), config.chooseMode)
        // the picker hands back the video picked
        config.onResultCallListener.onResult(arrayListOf(com.luck.picture.lib.entity.LocalMedia().apply { path = "file:///mine.mp4" }))
        idle()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.playerView).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.imgStatic).visibility)
    }
}
