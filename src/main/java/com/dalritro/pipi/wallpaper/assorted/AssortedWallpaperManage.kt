/*
 * Handles taps on assorted wallpaper entries by sending each one to a charge, theme or decorate
 * handler, and unless the VIP check passes it shows a rewarded ad first. The same wallpaperType
 * picks both the action and the label and group visibility shown for an entry. One ChargeManager,
 * AssortedDecorate and ThemeManager live as long as this object, and the host must forward
 * onResume and onPause to the theme manager. Calls that touch the UI or load an ad return early
 * once the activity is finishing.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.assorted.decorate.AssortedDecorate
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.ChargeManager
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.ThemeManager

class AssortedWallpaperManage(val activity: BaseActivity, val wallPaper: WallPaperBean?) {

    private val chargeManager = ChargeManager(activity)

    private val decorate = AssortedDecorate(activity)

    private val themeManager = ThemeManager(activity)

    fun onWallpaperClicked(bean: AssortedWallpaperBean) {
        // VIP type one skips the ad and applies the wallpaper at once.
        if (MainConfigHelper.isVipTypeOne()) {
            dispatchWallpaper(bean)
        } else {
            // Non-VIP users need bean.ad to be set. The wallpaper is applied only after the ad
            // closes, and only if it was rewarded or dismissed first.
            loadRewardAd(bean.ad!!) { dispatchWallpaper(bean) }
        }
    }

    /**
     * Charge and decorate act on the wallPaper given to the constructor, which may be null, not on
     * the tapped bean. Theme uses neither, and any other type does nothing.
     */
    private fun dispatchWallpaper(bean: AssortedWallpaperBean) {
        when (bean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> chargeManager.applyCharge(wallPaper)
            WallpaperEnumType.ThemeWallpaper -> themeManager.showTheme()
            WallpaperEnumType.DecorateWallpaper -> decorate.setDecorate(wallPaper)
            else -> {
            }
        }
    }

    fun onResume() {
        themeManager.resume()
    }

    fun onPause() {
        themeManager.pause()
    }

    private fun loadRewardAd(tag: AdTag, function: () -> Unit) {
        // No ad is built or loaded for an activity that is already finishing.
        if (isFinishing()) return
        val slot = AdSlot2.AdSlotBuilder(tag)
            .setAutoShow()
            .setContainer(AdSlotState())
            .setListener(object : AdEventListener() {
                // Set once the ad was rewarded or dismissed; the callback only runs on close after that
                var showed = false
                // If the ad closes without a reward or dismiss event first, the wallpaper is not
                // applied.
                override fun onAdClosed(slot: AdSlot2) {
                    if (showed) {
                        function.invoke()
                    }
                }

                override fun onAdRewarded(slot: AdSlot2) {
                    showed = true
                }

                override fun onAdFailed(slot: AdSlot2) {
                    // A failed ad only shows a toast, so the wallpaper is never applied.
                    ToastUtils.showLong(StringDecoderFacade.decode(""))
                }

                override fun onAdDismissed(slot: AdSlot2) {
                    showed = true
                }

                override fun onAdLoaded(slot: AdSlot2) {
                }
            })
            .build()

        slot.loadAd(activity)
    }

    fun showWallpaperInfo(view: TextView, group: Group, bean: AssortedWallpaperBean) {
        if (isFinishing()) return
        // Posting to the UI thread lets callers use this from any thread.
        activity.runOnUiThread {
            updateWallpaperView(bean, view, group)
        }
    }

    private  fun updateWallpaperView(bean: AssortedWallpaperBean, view: TextView, group: Group) {
        when (bean.wallpaperType) {
            WallpaperEnumType.ChargeWallpaper -> {
                view.text = StringDecoderFacade.decode("")
                group.visibility = View.VISIBLE
            }

            WallpaperEnumType.ThemeWallpaper -> {
                view.text = StringDecoderFacade.decode("")
                group.visibility = View.VISIBLE
            }

            WallpaperEnumType.DecorateWallpaper -> {
                view.text = StringDecoderFacade.decode("")
                // Decorate entries hide the group, while charge and theme entries show it.
                group.visibility = View.GONE
            }
            else -> {
            }
        }
        // The view keeps the bean it was last filled from, so later handlers can read it from the
        // tag.
        view.tag = bean
    }

    private fun isFinishing(): Boolean{
        if (activity.isFinishing) return true
        return false
    }

}
