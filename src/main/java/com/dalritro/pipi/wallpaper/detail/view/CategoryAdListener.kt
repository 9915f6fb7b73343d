/*
 * Reacts to ad events in the category wallpaper flow. Shown and reward events report analytics
 * labelled by wallpaper type, category name and page tag, while click and close remove the
 * progress bar. Reward and close both continue into BaseDetailAdapter.setWallpaperAfterAd with the
 * adapter, holder and bean captured at construction. A shown ad can also trigger a second ad load.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

class CategoryAdListener(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : AdEventListener() {

    override fun onAdReward(slot: AdSlot2) {

        // The label is chosen by wallpaperType: 0 and 1 each give their own decoded value, and any
        // other value gives a blank. pageTheme falls back to blank when the category or its name
        // is null.
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                if (adapter.wallpaperType == 0) StringDecoderFacade.decodeString("") else if (adapter.wallpaperType == 1) StringDecoderFacade.decodeString("") else "",
                pageTheme = DetailPresenter.category?.name?:"",
                pageNumber = PageTagHelper.getPageTag(adapter.activity).info
            )
        )

        BaseDetailAdapter.setWallpaperAfterAd(adapter, holder, bean)
    }

    override fun onAdClicked(slot: AdSlot2) {
        MainConfigHelper.removeProgressBar()

    }

    override fun onAdClosed(slot: AdSlot2) {
        MainConfigHelper.removeProgressBar()

        // Close repeats the reward step, so the flow continues even if no reward event fired.
        BaseDetailAdapter.setWallpaperAfterAd(adapter, holder, bean)

    }

    override fun onAdShown(slot: AdSlot2) {

        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                clickA1 = StringDecoderFacade.decodeString(""),
                clickA2 = StringDecoderFacade.decodeString(""),
                pageT1 = if (adapter.wallpaperType == 0) StringDecoderFacade.decodeString("") else if (adapter.wallpaperType == 1) StringDecoderFacade.decodeString("") else "",
                pageTheme = DetailPresenter.category?.name?:"",
                pageNumber = PageTagHelper.getPageTag(adapter.activity).info
            )
        )

        // This runs only in a special channel and only for type-0 wallpapers: a forced,
        // auto-showing AD_22020 slot loads on the current top activity, not on the adapter's
        // activity.
        if(AdManager.isInSpecialChannel() && adapter.wallpaperType == 0){
            //加载广告
            val adSlot22020 = AdSlot2.AdSlotBuilder(AdTag.AD_22020).setForced().setAutoShow().build()
            adSlot22020.loadAd(ActivityUtils.getTopActivity())
        }
    }

}
