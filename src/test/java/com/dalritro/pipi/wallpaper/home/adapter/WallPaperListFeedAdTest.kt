package com.dalritro.pipi.wallpaper.home.adapter

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.yao.guang.adcore.ad.data.PositionConfigBean
import unnamed.DeviceRegistrar
import unnamed.ExperimentGate

/**
 * A feed ad takes its place in a wallpaper list: the list's ad item loads its position and shows the ad in
 * its frame. A position whose first source fails falls back to the next layer of its chain.
 */
@RunWith(RobolectricTestRunner::class)
class WallPaperListFeedAdTest {

    @Test
    fun feedAdShowsInTheListsAdItem() {
        DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val items = mutableListOf(WallPaperBean(), WallPaperBean(WallPaperListAdapter.TYPE_BANNER_FIXED_AD))
        val adapter = WallPaperListAdapter(activity, items).apply { setAdTag(AdTag.AD_33001) }
        val list = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 2)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val frame = list.getChildAt(1).findViewById<FrameLayout>(R.id.flAd)
        assertEquals(View.VISIBLE, frame.visibility)
        assertEquals(1, frame.childCount)
    }

    @Test
    fun feedAdFallsBackToTheNextSourceWhenTheFirstFails() {
        // The position's config: two layers, first a Kuaishou ad type the build holds no loader for (11: LoaderAdapter
        // loads nothing), then the feed.
        fun source(adType: Int, priority: Int) = GsonUtils.fromJson(
            """{"adPlatform":"KuaishouAdapter","adId":"33001","adType":$adType,"priorityS":$priority}""",
            PositionConfigBean.PositionConfigItem::class.java)
        ExperimentGate.getInstance().setPreset(AdTag.AD_33001.adCode,
            PositionConfigBean().apply { adConfig = arrayListOf(source(11, 1), source(4, 0)) })
        try {
            feedAdShowsInTheListsAdItem()
        } finally {
            ExperimentGate.getInstance().setPreset(AdTag.AD_33001.adCode, null)
        }
    }
}
