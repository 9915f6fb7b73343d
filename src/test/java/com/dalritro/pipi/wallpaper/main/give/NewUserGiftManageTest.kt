package com.dalritro.pipi.wallpaper.main.give

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NewUserGiftHelper

/** New-user offers: the new user's gift dialog and its float. */
@RunWith(RobolectricTestRunner::class)
class NewUserGiftManageTest {

    /** SPUtils keeps its preferences in memory across tests: the mark this test sets goes with it. */
    @After
    fun clearMarks() = SPUtils.getInstance().clear()

    /** The gift dialog shows; closing it marks the gift shown (it won't pop again) and calls the caller back. */
    @Test
    fun closingTheGiftMarksItShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        assertFalse(NewUserGiftManage.isGiftShown())
        NewUserGiftManage.showGiftDialog(activity, TriggerSource.NewUserHome) { closed++ }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val close = activity.window.decorView.findViewById<View>(R.id.close)
        assertEquals(View.VISIBLE, close.visibility)

        close.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(1, closed)
        assertTrue(NewUserGiftManage.isGiftShown())
        assertNull(activity.window.decorView.findViewById<View>(R.id.extract))
    }

    /** Once the gift was shown, its float slides out while the home list scrolls and comes back after the scroll. */
    @Test
    fun theFloatComesBackAfterTheListScrolls() = LocalServer("""{"": [{"id": 5, "name": "sky"}]}""").use {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // No run reaches MainActivity.kt:179, where the main screen binds its float: unregistered, its tab bar stops on a
        // hidden colour (:97); registered, the hidden app key makes it a restricted channel; and its home page stops on
        // a hidden colour when laid out (MainFragment.kt:99). So the float is a view of this screen, bound as it does.
        val float = FrameLayout(host).also { host.addContentView(it, ViewGroup.LayoutParams(100, 100)) }
        NewUserGiftHelper.bindGiftView(float)
        looper.idleFor(java.time.Duration.ofSeconds(2))
        host.window.decorView.findViewById<View>(R.id.close).performClick()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment().withMode(1)).commitNow()
        val list = { host.findViewById<RecyclerView>(R.id.listHomeTab) }
        LocalServer.idleUntil { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }

        list().smoothScrollBy(0, 300)
        looper.idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, float.visibility)
        looper.idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, float.visibility)
    }
}
