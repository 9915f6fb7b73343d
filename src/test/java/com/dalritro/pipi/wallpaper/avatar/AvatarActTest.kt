package com.dalritro.pipi.wallpaper.avatar

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Avatars: the avatar page with its category lists. */
@RunWith(RobolectricTestRunner::class)
class AvatarActTest {

    /**
     * start(...) opens the page, its tabs are the server's avatar categories, the shown tab lists its first
     * page of avatars (the same answer read as a list whose items are of the avatar type, 7), and close leaves it.
     */
    @Test
    fun showsTheCategoriesAndCloses() {
        LocalServer("""{"": [{"": 7, "id": 41, "name": "cats", "code": "c1"}]}""").use {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            AvatarAct.start(host)
            val activity = Robolectric.buildActivity(AvatarAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val tabs = activity.findViewById<TabLayout>(R.id.tbCategory)
            LocalServer.idleUntil { tabs.tabCount > 0 }
            assertEquals(1, tabs.tabCount)
            assertEquals("cats", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
            val list = { activity.findViewById<RecyclerView>(R.id.rvAvatar)?.adapter as AvatarListAdapter? }
            LocalServer.idleUntil { list()?.data?.isNotEmpty() == true }
            assertEquals(listOf(41), list()!!.data.map { it.id })

            activity.findViewById<View>(R.id.ivClose).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
