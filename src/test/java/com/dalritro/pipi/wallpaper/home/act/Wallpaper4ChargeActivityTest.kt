package com.dalritro.pipi.wallpaper.home.act

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeAnimServices
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.view.Detail4ChargeAdapter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Charge animation, choosing one: the charge list's wallpaper opens the charge detail page, whose "set
 * charge animation" binds ChargeAnimServices, ready for the power to come. (The animation itself doesn't show here:
 * the battery receiver listens for hidden actions, ChargeManager.kt:169, and the float view parses hidden colours,
 * ChargeManager.kt:440.)
 */
@RunWith(RobolectricTestRunner::class)
class Wallpaper4ChargeActivityTest {

    @After
    fun clearStore() = SPUtils.getInstance().clear()

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun chosenChargeAnimationBindsTheChargeService() {
        ChargeManager.binderRef = null // kept from an earlier test's start
        LocalServer("""{"": [{"id": 81}, {"id": 82}]}""").use {
            val act = Robolectric.buildActivity(Wallpaper4ChargeActivity::class.java).setup().get()
            val list = act.findViewById<RecyclerView>(R.id.listWallPaperListAct)
            LocalServer.idleUntil { (list.adapter as WallPaperListAdapter).data.isNotEmpty() }
            layOut(list)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val intent = shadowOf(act).nextStartedActivity
            assertEquals(DetailActivity::class.java.name, intent.component!!.className)

            // the detail's visit count (an Int) and the user's info (a String) share the hidden key "": count, then clear
            val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).create().start()
            clearStore()
            val detail = controller.postCreate(null).resume().visible().get()
            val pages = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
            val adapter = pages.adapter as Detail4ChargeAdapter
            val chosen = adapter.data[1]
            assertEquals(82, chosen.id)
            File(WallPaperModuleHelper.getWallpaperFilePath(detail, chosen)).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
            LocalServer.idleUntil { pages.findViewHolderForAdapterPosition(1) != null }
            // after the choice is saved, the set-success step reads a count under the hidden key the choice now holds
            // (WallPaperModuleHelper.kt:381) and stops
            runCatching { pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btSetChargeAnim).performClick() }
            LocalServer.idleUntil { ChargeManager.binderRef?.get() != null }
            val binder = ChargeManager.binderRef!!.get()!!
            assertTrue(binder.getService() is ChargeAnimServices)
            assertTrue(binder.isIdle())
        }
    }
}
