/*
 * Decides what happens when a landing wallpaper is tapped. Users who pass the ad check go through
 * a pay gate. If payment fails, they go through a support-author dialog that auto-shows a rewarded
 * ad before the wallpaper is applied. Everyone else applies directly. Applying opens the detail
 * screen when the live wallpaper is already active, after saving the current id and preview group.
 * Otherwise it starts an activity whose intent carries a ComponentName for
 * LandingWallpaperService. showSuccessDialog uses the same active check but ends in a success
 * dialog instead of the detail screen.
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
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object LandingNavigator {

    // Shows a rewarded ad and applies the landing wallpaper once it closes
    private fun preloadRewardAd(
        activity: Activity,
        landingBean: LandingBean,
        elementGroup: LandingElementGroupBean,
        container: ViewGroup
    ) {
        // The ad is loaded only from the dialog's onAction callback, so if the user never takes
        // the action, no ad loads and no progress bar appears.
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity, EventHelper().apply {
                bean = landingBean
                actionType = 8
                fromPage = StringDecoderFacade.decodeString("")
            }, object : ActionCallback {
                override fun onAction() {
                    // The progress bar shown here is removed only in onAdFailed or onAdClosed.
                    // onAdComplete and onAdShown just send tracking events and leave it up.
                    MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1)
                    AdSlot2.AdSlotBuilder(
                        StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), AdType.MOTIVATIONAL
                    ).setAutoShow().setContainer(AdSlotState().apply {
                        this.container = container
                    }).setListener(object : AdEventListener() {
                        override fun onAdComplete(adSlot: AdSlot2) {
                            EventTracker.track(
                                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                                    goodsId = StringDecoderFacade.decodeString(""),
                                    cityId = StringDecoderFacade.decodeString(""),
                                    position = StringDecoderFacade.decodeString(""),
                                    result = StringDecoderFacade.decodeString(""),
                                    page = StringDecoderFacade.decodeString("")
                                )
                            )
                        }

                        // On failure only the progress bar is removed, and the wallpaper is not
                        // applied.
                        override fun onAdFailed(adSlot: AdSlot2) {
                            MainConfigHelper.removeProgressBar()
                        }

                        // Applying is tied to the close event, not to onAdComplete, so it runs
                        // whenever the ad closes.
                        override fun onAdClosed(adSlot: AdSlot2) {
                            MainConfigHelper.removeProgressBar()
                            applyOrStartService(activity, landingBean, elementGroup)
                        }

                        override fun onAdShown(adSlot: AdSlot2) {
                            EventTracker.track(
                                StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                                    goodsId = StringDecoderFacade.decodeString(""),
                                    cityId = StringDecoderFacade.decodeString(""),
                                    result = StringDecoderFacade.decodeString(""),
                                    page = StringDecoderFacade.decodeString("")
                                )
                            )
                        }
                    }).build().loadAd(activity)
                }
            })
    }

    fun onLandingClick(activity: Activity, landingBean: LandingBean, elementGroup: LandingElementGroupBean, container: ViewGroup) {
        // When shouldShowAd is false, the pay gate and the ad are both skipped.
        if (shouldShowAd()) {
            WallPaperModuleHelper.handlePayGate(
                activity, EventHelper().apply {
                    bean = landingBean
                    actionType = 8
                    beanType = StringDecoderFacade.decodeString("")
                    fromPage = StringDecoderFacade.decodeString("")
                }, object : PayCallback<Int, Int> {
                    // Success applies directly, while failure falls back to the rewarded ad path,
                    // which can also end in applying after the ad closes.
                    override fun onSuccess(obj: Int) {
                        applyOrStartService(activity, landingBean, elementGroup)
                    }

                    override fun onFailure(obj: Int) {
                        preloadRewardAd(activity, landingBean, elementGroup, container)
                    }
                })
        } else {
            applyOrStartService(activity, landingBean, elementGroup)
        }
    }

    private fun shouldShowAd(): Boolean {
        // True only when ads may be shown, the user is none of the three VIP kinds, and either the
        // 288 channel check matches or no free uses remain. Example: a non-VIP user with free uses
        // left on a non-matching channel gets false and applies without a gate.
        return AdManager.canShowAd() && !MainConfigHelper.isVipTypeOne() && !MainConfigHelper.isVipTypeTwo() && !MainConfigHelper.isTypeThreeVip() && (MainConfigHelper.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft())
    }

    /**
     * When the live wallpaper is already running, the current id and preview group are saved
     * before the detail screen opens. When it is not running, the wallpaper service flow is
     * started instead.
     */
    private fun applyOrStartService(activity: Activity, landingBean: LandingBean, elementGroup: LandingElementGroupBean) {
        if (LandingElementCache.isLiveWallpaperActive(activity.applicationContext)) {
            LandingElementCache.saveCurrentId()
            LandingElementCache.savePreviewGroup()
            WallPaperModuleHelper.showDetail(activity, SetSuccessScene.GRAVITY_WALLPAPER, landingBean, PageTagHelper.getPageTag(activity))
        } else {
            startWallpaperService(activity)
        }
    }

    /**
     * Ads are prepared and the launch ad is enabled before the activity starts. Its result returns
     * under request code 400 to the calling activity's onActivityResult.
     */
    fun startWallpaperService(activity: Activity) {
        AdShowHelper.prepareAds(activity)
        val intent = Intent(StringDecoderFacade.decodeString(""))
        intent.putExtra(
            StringDecoderFacade.decodeString(""), ComponentName(activity.application, LandingWallpaperService::class.java)
        )
        ForegroundAdTracker.enableLaunchAd()
        activity.startActivityForResult(intent, 400)
    }

    /**
     * Applies the same active check as applyOrStartService but shows a non-cancelable set-up
     * success dialog. When the wallpaper is inactive, it goes back to startWallpaperService.
     */
    fun showSuccessDialog(activity: Activity) {
        if (LandingElementCache.isLiveWallpaperActive(activity.applicationContext)) {
            LandingElementCache.saveCurrentId()
            LandingElementCache.savePreviewGroup()
            DialogHelper.DialogBuilder(activity).setCancelable(false).setDialog(
                MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoderFacade.decodeString(""))
            ).show()
        } else {
            startWallpaperService(activity)
        }
    }
}
