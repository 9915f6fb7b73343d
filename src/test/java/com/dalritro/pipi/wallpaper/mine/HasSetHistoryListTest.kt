package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the mine page: the set history lists what the server keeps of the user's set wallpapers. */
@RunWith(RobolectricTestRunner::class)
class HasSetHistoryListTest {

    /** The first tab lists the set wallpapers (a VIP one tagged) and a wallpaper opens the detail page. */
    @Test
    fun historyListsSetWallpapersWhichOpenTheirDetail() = LocalServer("""{"": [{"id": 7, "vipFeatures": 1}, {"id": 8}]}""").use {
        val history = Robolectric.buildActivity(HasSetHistoryActivity::class.java).setup().get()
        var list: RecyclerView? = null
        LocalServer.idleUntil {
            list = history.findViewById(R.id.rcvWallpaperListFrag)
            (list?.childCount ?: 0) >= 2
        }
        assertEquals(View.VISIBLE, list!!.getChildAt(0).findViewById<View>(R.id.imgWallpaperType).visibility)
        assertEquals(View.GONE, list!!.getChildAt(1).findViewById<View>(R.id.imgWallpaperType).visibility)
        list!!.getChildAt(1).performClick()
        assertEquals(DetailActivity::class.java.name, shadowOf(history).nextStartedActivity.component!!.className)
    }
}
