/*
 * Checks that a shortcut pinned through ShortcutsManager points at ShortcutsTransitAct, and that
 * this activity, started with the shortcut's intent, opens the target app's activity in a new
 * task. The data goes from an AppInfoBean given to setPendingBean, to a pinned shortcut in the
 * shadow ShortcutManager, to that shortcut's intent, and then to the activity the transit page
 * starts. The test registers the receiver before pinning and unregisters it at the end.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Set a theme: a pinned shortcut, as ShortcutsManager builds it, opens its app's activity through ShortcutsTransitAct. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTransitActTest {

    @Test
    fun pinnedShortcutOpensItsTargetActivity() {
        val app: Application = RuntimeEnvironment.getApplication()
        // an installed app's launchable activity, matched by the (hidden) action and category findActivityName asks for
        val target = ComponentName("com.example.notes", "com.example.notes.MainActivity")
        // The activity must be known to the shadow package manager before the lookup by package
        // can return it.
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter("").apply { addCategory("") })

        // No looper runs between pinning and the read below, so the shortcut must be pinned
        // synchronously; single() fails unless exactly one shortcut was pinned.
        ShortcutsManager.registerReceiver(app)
        ShortcutsManager.setPendingBean(AppInfoBean("Notes", target.packageName, icon = ColorDrawable(Color.RED)))
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // The !! fails the test if the pinned shortcut carries no intent.
        val shortcutIntent = shortcut.intent!!
        assertEquals(ShortcutsTransitAct::class.java.name, shortcutIntent.component!!.className)

        // setup() runs create, start and resume, and the idle that follows runs any posted work
        // before the started intent is read.
        val transit = Robolectric.buildActivity(ShortcutsTransitAct::class.java, shortcutIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(transit).nextStartedActivity
        assertEquals(target.className, started.component!!.className)
        // The new-task flag is checked as a bit, so other flags on the intent don't matter.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        ShortcutsManager.unregisterReceiver(app)
    }

    @Test
    fun intentWithoutTargetOpensNothing() {
        // A bare Intent names no target, and nextStartedActivity returns null when nothing was
        // started.
        val transit = Robolectric.buildActivity(ShortcutsTransitAct::class.java, Intent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(transit).nextStartedActivity)
    }
}
