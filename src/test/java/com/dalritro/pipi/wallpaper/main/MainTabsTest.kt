package com.dalritro.pipi.wallpaper.main

import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TabFragmentFactory

/**
 * The main screen's tabs. MainActivity stops where its first page parses a hidden colour (MainFragment.kt:99; before
 * the launcher has registered the device, where its own tab bar does, MainActivity.kt:97), so its choice of tab is
 * tested through the factory it builds the tabs with.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /** The main screen's five pages, and the tab the launcher asks for is the one it opens on, once. */
    @Test
    fun opensOnTheTabTheLauncherNames() {
        val tabs = TabFragmentFactory.buildTabs()
        assertEquals(
            listOf(MainFragment::class, InteractFragment::class, WidgetFragment::class, ThemeFragment::class, MineFragment::class),
            tabs.map { it.fragment!!::class }
        )
        TabFragmentFactory.setTargetClassName(ThemeFragment::class.java.name)
        assertEquals(3, TabFragmentFactory.findTabIndex(tabs))
        assertEquals(0, TabFragmentFactory.findTabIndex(tabs))
    }
}
