package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.view.View
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsTransitAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Set a theme: ThemeSetAct and ThemeSetIconAndWidgetDialog stop at their first tab's hidden colour
 * (ThemeSetAct:53, ThemeSetIconAndWidgetDialog:98, Color.parseColor("")), so their icon tab runs here as the dialog
 * runs it: in the theme's detail page, which the set dialog is shown over.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeSetIconsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Installs the apps "notes" and "mail" and answers an icon file. */
    private fun installNotesAndMail(): File {
        listOf("com.example.notes", "com.example.mail").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        return File(app.cacheDir, "icon.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
    }

    /** The theme's icon tab, as the set dialog shows it over the theme's detail page. */
    private fun iconTabOverTheDetailPage(theme: ThemeBean): ThemeSetIconItemFragment {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThemeDetailAct.launch(host, "42")
        val detail = Robolectric.buildActivity(ThemeDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tab = ThemeSetIconItemFragment().apply { themeBean = theme }
        detail.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    /** The icons of the theme's installed apps are chosen and pinned as shortcuts, one after the other; others can't be. */
    @Test
    fun installingTheIconsPinsAShortcutPerInstalledApp() {
        val icon = installNotesAndMail()
        val theme = ThemeBean().apply {
            id = 42
            apps = arrayListOf("maps", "notes", "mail").mapTo(ArrayList()) { AppInfoBean(it, "com.example.$it", 42, url = icon.path) }
        }
        val tab = iconTabOverTheDetailPage(theme)
        LocalServer.idleUntil { tab.adapter.data.size == 3 }
        // installed apps first and chosen; the app that isn't installed can't be chosen
        assertEquals(listOf("notes" to true, "mail" to true, "maps" to false), tab.adapter.data.map { it.label to it.select })

        tab.requireView().findViewById<View>(R.id.tvInstallIcon).performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        LocalServer.idleUntil { shortcuts.pinnedShortcuts.size == 2 }
        val pinned = shortcuts.pinnedShortcuts.sortedBy { it.id }
        assertEquals(listOf("42com.example.mail", "42com.example.notes"), pinned.map { it.id })
        assertEquals(listOf("mail", "notes"), pinned.map { it.shortLabel.toString() })
        pinned.forEach { assertEquals(ShortcutsTransitAct::class.java.name, it.intent!!.component!!.className) }
    }

    /** An icon that can't be loaded (its file is gone) holds up no other: the icons that loaded are still pinned. */
    @Test
    fun anIconThatFailsToLoadStillLetsTheOthersBePinned() {
        val icon = installNotesAndMail()
        val theme = ThemeBean().apply {
            id = 42
            apps = arrayListOf(AppInfoBean("notes", "com.example.notes", 42, url = icon.path),
                AppInfoBean("mail", "com.example.mail", 42, url = File(app.cacheDir, "gone.png").path))
        }
        val tab = iconTabOverTheDetailPage(theme)
        LocalServer.idleUntil { tab.adapter.data.size == 2 }

        tab.requireView().findViewById<View>(R.id.tvInstallIcon).performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        LocalServer.idleUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        assertEquals(listOf("42com.example.notes"), shortcuts.pinnedShortcuts.map { it.id })
    }
}
