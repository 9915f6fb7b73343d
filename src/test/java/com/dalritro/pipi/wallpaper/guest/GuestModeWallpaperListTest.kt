package com.dalritro.pipi.wallpaper.guest

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Guest mode: the wallpaper list the launcher opens for a guest. */
@RunWith(RobolectricTestRunner::class)
class GuestModeWallpaperListTest {

    /** At the start the launcher asks for consent (the SDK core's dialog); declining it opens the guest list. */
    @Test
    fun declinedConsentOpensTheGuestList() {
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertEquals(GuestModeWallpaperListAct::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    /** The list shows the wallpapers the server hands, hides the no-network layer, and a tap opens the detail. */
    @Test
    fun showsTheServedWallpapersAndOpensTheDetail() {
        // the code reads the list under its hidden key, which reads as ""
        LocalServer("""{"": [{"id": 11}, {"id": 12}]}""").use {
            val activity = Robolectric.buildActivity(GuestModeWallpaperListAct::class.java).setup().get()
            LocalServer.idleUntil { activity.adapter.data.isNotEmpty() }
            assertEquals(listOf(11, 12), activity.adapter.data.map { it.id })
            assertEquals(View.GONE, activity.findViewById<View>(R.id.clNoNetRoot).visibility)

            val list = activity.findViewById<RecyclerView>(R.id.rcvList)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
