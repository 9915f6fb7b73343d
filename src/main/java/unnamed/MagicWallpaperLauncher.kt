/*
 * Handles a tap on a magic wallpaper item, routing it through an optional pay gate and a rewarded
 * ad before the wallpaper is applied or the wallpaper service is set up. onMagicClicked first asks
 * shouldShowAd; when that holds, handlePayGate decides the path, with success going straight to
 * applyOrStartMagic and failure opening showMagicAd. In showMagicAd, closing the rewarded ad leads
 * on to applyOrStartMagic. applyOrStartMagic and showSuccessDialog share one check: if
 * MagicMaterialManager reports the magic ready, one chance is consumed and success is shown;
 * otherwise startMagicService launches an external activity with request code 300.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup

import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object MagicWallpaperLauncher {

    /**
     * A chance is consumed and success handling runs only when isMagicReady is true; otherwise
     * nothing is consumed here and the service setup is started.
     */
    private fun applyOrStartMagic(activity: Activity, bean: MagicBean) {
        val consumed = MagicMaterialManager.isMagicReady(activity.applicationContext)
        if (consumed) {
            MagicMaterialManager.consumeMagicChance()
            WallPaperModuleHelper.handleSetSuccess(
                activity,
                SetSuccessScene.MAGIC_WALLPAPER,
                bean,
                PageTagHelper.getPageTag(activity)
            )
            return
        }
        startMagicService(activity)
    }

    /**
     * Requires all three: AdManager allows ads, the user holds none of the three VIP types, and
     * either channel 288 matches or no free uses remain. Example: a non-VIP user on another
     * channel with free uses left gets false, so onMagicClicked goes straight to
     * applyOrStartMagic.
     */
    private fun shouldShowAd(): Boolean {
        return AdManager.canShowAd() &&
            !MainConfigHelper.isVipTypeOne() && !MainConfigHelper.isVipTypeTwo() && !MainConfigHelper.isTypeThreeVip() &&
            (MainConfigHelper.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft())
    }

    /**
     * The rewarded ad starts only from the support-author dialog's onAction and shows itself once
     * loaded. The progress bar shown before loading is removed on both close and failure, but only
     * closing continues to applyOrStartMagic, so a failed load leaves the wallpaper unapplied.
     */
    private fun showMagicAd(activity: Activity, bean: MagicBean, group: ViewGroup) {
        val actionParam = EventHelper()
        actionParam.bean = bean
        actionParam.actionType = 6
        actionParam.setFromPage(StringDecoderFacade.decodeString(""))
        WallPaperModuleHelper.showSupportAuthorDialog(activity, actionParam, object : ActionCallback {
            override fun onAction() {
                MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1)
                AdSlot2.AdSlotBuilder(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    AdType.MOTIVATIONAL
                )
                    .setAutoShow()
                    .setListener(object : AdEventListener() {
                        // Reward and impression callbacks only send tracking events; they do not
                        // move the flow forward.
                        override fun onAdRewarded(adSlot: AdSlot2) {
                            EventTracker.track(
                                StringDecoderFacade.decodeString(""),
                                EventTracker.createEvent(
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("")
                                )
                            )
                        }

                        // Continues once the ad is closed, without checking whether onAdRewarded
                        // fired.
                        override fun onAdClosed(adSlot: AdSlot2) {
                            MainConfigHelper.removeProgressBar()
                            applyOrStartMagic(activity, bean)
                        }

                        override fun onAdFailed(adSlot: AdSlot2) {
                            MainConfigHelper.removeProgressBar()
                        }

                        override fun onAdImpression(adSlot: AdSlot2) {
                            EventTracker.track(
                                StringDecoderFacade.decodeString(""),
                                EventTracker.createEvent(
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""),
                                    null,
                                    StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("")
                                )
                            )
                        }
                    })
                    .build()
                    .loadAd(activity)
            }
        })
    }

    fun onMagicClicked(activity: Activity, bean: MagicBean, container: ViewGroup) {
        if (shouldShowAd()) {
            val payEvent = EventHelper()
            payEvent.bean = bean
            payEvent.actionType = 6
            payEvent.beanType = StringDecoderFacade.decodeString("")
            payEvent.setFromPage(StringDecoderFacade.decodeString(""))
            // Success applies the wallpaper directly, while failure falls back to offering the
            // rewarded ad.
            WallPaperModuleHelper.handlePayGate(activity, payEvent, object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    onRewardGranted(result)
                }
                override fun onFailure(message: Int) {
                    onRewardRetry(message)
                }
                fun onRewardGranted(code: Int) {
                    applyOrStartMagic(activity, bean)
                }
                fun onRewardRetry(code: Int) {
                    showMagicAd(activity, bean, container)
                }
            })
            // Returning here stops the applyOrStartMagic call below from also running while the
            // pay gate is still pending.
            return
        }
        applyOrStartMagic(activity, bean)
    }

    /**
     * Shows an ad, then starts the activity named by the intent, passing the service's
     * ComponentName as an extra. enableLaunchAd is set before the app goes to the background.
     * Request code 300 is the code onActivityResult gets back for this launch.
     */
    fun startMagicService(activity: Activity) {
        AdDisplayHelper.showAd(activity)
        val intent = Intent(StringDecoderFacade.decodeString(""))
        intent.putExtra(
            StringDecoderFacade.decodeString(""),
            ComponentName(activity.application, MagicWallpaperService::class.java)
        )
        ForegroundAdTracker.enableLaunchAd()
        activity.startActivityForResult(intent, 300)
    }

    /**
     * Runs the same ready check as applyOrStartMagic but ends in a non-cancelable success dialog
     * instead of handleSetSuccess.
     */
    fun showSuccessDialog(activity: Activity, bean: MagicBean) {
        val consumed = MagicMaterialManager.isMagicReady(activity.applicationContext)
        if (consumed) {
            MagicMaterialManager.consumeMagicChance()
            DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(
                    MakeWallpaperSetUpDialog(
                        activity,
                        SetUpDialogType.success,
                        null,
                        StringDecoderFacade.decodeString("")
                    )
                )
                .show()
            return
        }
        startMagicService(activity)
    }
}
