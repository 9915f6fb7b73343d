/*
 * Handles ad events gating the set-wallpaper step of the detail screen. Shown and reward events
 * report analytics labelled by wallpaper type, while click and close remove the progress bar.
 * Reward and close both run BaseDetailAdapter.setWallpaperAfterReward with the adapter, holder and
 * bean captured at construction, so each listener serves one item.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class SetWallpaperAdListener(
    private val adapter: BaseDetailAdapter,
    private val holder: BaseViewHolder,
    private val bean: WallPaperBean
) : AdEventListener() {

    override fun onAdReward(slot: AdSlot2) {
        // The label comes from wallpaperType: 0 or 1 each give their own decoded value, and
        // anything else gives a blank. Unlike CategoryAdListener, no category name or page tag is
        // sent.
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                if (adapter.wallpaperType == 0) StringDecoderFacade.decodeString("") else if (adapter.wallpaperType == 1) StringDecoderFacade.decodeString("") else ""
            )
        )
        BaseDetailAdapter.setWallpaperAfterReward(adapter, holder, bean)//设置壁纸
    }

    override fun onAdClicked(slot: AdSlot2) {
        MainConfigHelper.removeProgressBar()
    }

    override fun onAdClosed(slot: AdSlot2) {
        // Close mirrors reward, so the wallpaper step still runs even if the reward event never
        // fired.
        MainConfigHelper.removeProgressBar()
        BaseDetailAdapter.setWallpaperAfterReward(adapter, holder, bean)//设置壁纸
    }

    override fun onAdShown(slot: AdSlot2) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                clickA1 = StringDecoderFacade.decodeString(""),
                clickA2 = StringDecoderFacade.decodeString(""),
                pageT1 = if (adapter.wallpaperType == 0) StringDecoderFacade.decodeString("") else if (adapter.wallpaperType == 1) StringDecoderFacade.decodeString(
                    ""
                ) else ""
            )
        )
    }
}
