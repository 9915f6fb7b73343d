/*
 * A VIP purchase page shown at launch, where choosing a product starts a payment and every way out
 * ends by opening the main screen once. Choosing a product logs an event and may first require
 * login, then doPay configures a VipPurchaseController and hands it to PayManager. Back presses
 * and the close button go through DetainBackHelper, which picks either the exit flow (an ad, then
 * MainActivity) or the paid-close path. The exitHandled and menuLaunched flags keep the exit and
 * the main-screen launch from repeating.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

import kotlinx.android.synthetic.main.activity_vip_for_launch.*

import unnamed.AdEventListener
import unnamed.AdSlotState
import unnamed.AdWorker
import unnamed.DetainBackHelper
import unnamed.DeviceRegistrar
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.NewUserGiftHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.VipPageCallback
import unnamed.VipPurchaseController

class GrantVipForLaunchAct : BaseVipActivity(), VipPageCallback {

    companion object {
        /**
         * The helper is stored in the shared BaseVipActivity accessor, not passed in the intent,
         * because this page reads accessor.eventHelper for every tracked event and payment it
         * starts.
         */
        fun start(context: Context, helper: EventHelper) {
            BaseVipActivity.accessor.eventHelper = helper
            context.startActivity(Intent(context, GrantVipForLaunchAct::class.java))
        }
    }

    /**
     * Reset each time a product is chosen and consulted on every back press to decide how leaving
     * is handled.
     */
    var backHelper = DetainBackHelper(this)
    /**
     * Lets both the AliPay exit callback and the ad-driven exit call startMainActivity while
     * MainActivity is opened at most once.
     */
    private var menuLaunched = false
    /**
     * Set by exitFlow; once true, onBackPressed returns at once, so further back presses cannot
     * start a second exit while the ad is loading.
     */
    private var exitHandled = false
    private val aliPayHelper = AliPayHelper(this)

    override fun initView() {
        super.initView()
        vipProductView.setScene(VipProductView.Scene.LAUNCH_VIP)
    }

    override fun initEvent() {
        super.initEvent()
        // The close icon takes exactly the same path as the system back button.
        imgClose.setOnClickListener {
            onBackPressed()
        }
        vipProductView.setOpenVipCallback {
            backHelper.reset()
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    goodsName = it.showGoodsName.toString(),
                    fromPage = accessor.eventHelper?.fromPage ?: "",
                    payType = vipProductView.getPayType().code
                )
            )

            // Login is required only when the device is registered but has no wallpaper info;
            // otherwise payment starts directly.
            if (DeviceRegistrar.isRegistered() && !MainConfigHelper.hasWallpaperInfo()) {
                DialogHelper.PopupBuilder(this)
                    .setCancelable(false)
                    .asCustom(LoginDialog(this).withLoginSuccessCallBack(
                        object : LoginDialog.LoginSuccessCallBack {
                            override fun onLoginSuccess() {
                                MainConfigHelper.requestUserInfo()
                                // `it` here is the product from the outer open-VIP callback, so
                                // the payment after login uses the product that was chosen before
                                // the dialog.
                                doPay(it)
                            }
                        })
                    ).show()
            } else {
                doPay(it)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadLaunchAd()
        aliPayHelper.bindEventHelper(accessor.eventHelper)
        // Calls super.onBackPressed directly, skipping this class's override, so backHelper and
        // the exitHandled check are bypassed on this path.
        aliPayHelper.setExitCallback {
            super.onBackPressed()
            startMainActivity()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_for_launch
    }

    /**
     * The source argument is not read; every caller ends in showAdThenClose.
     */
    override fun closeActivity(source: Int) {
        NewUserGiftHelper.refreshGift()
        WallPaperModuleHelper.getPopupRef()?.get()?.dismiss()
        showAdThenClose()
    }

    private fun doPay(data: VipProductBean) {
        val payType = vipProductView.getPayType()
        Tag.logAndToast(StringDecoderFacade.decode("") + payType.des)
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                goodsName = data.showGoodsName.toString(),
                fromPage = accessor.eventHelper?.fromPage ?: "",
                payType = payType.code
            )
        )
        // Only auto-renew products are registered with aliPayHelper; other products leave it
        // without a product.
        if (PayManager.isAutoRenewProduct(data)) {
            aliPayHelper.setProduct(data)
        }
        val vipPayer = VipPurchaseController(this, data)
        vipPayer.setProgressListener(object : PayCallback<Int, Int> {
            override fun onFailure(code: Int) {

            }

            override fun onSuccess(code: Int) {
                // A successful payment closes the page through closeActivity with source 0.
                closeActivity(0)
            }

        })
        // The pay type is read once at the start of doPay, so switching it in the view afterwards
        // does not affect this controller or the recorded payMode.
        vipPayer.setPayType(payType)
        accessor.eventHelper?.payMode = payType
        vipPayer.setEventHelper(accessor.eventHelper)
        vipPayer.setAliPayHelper(aliPayHelper)
        vipPayer.setCheckBox(vipProductView.findViewById(R.id.cbAgree))
        PayManager.startPay(vipPayer)
    }

    /**
     * The dialog's second callback pays for the product it passes back; the first does nothing.
     */
    private fun popRetainDialog(data: VipProductBean) {
        DialogHelper.PopupBuilder(this)
            .asCustom(RetainVipDialog(this, data, {}, { doPay(it) }))
            .show()
    }

    /**
     * Shows a progress bar, then loads ad slot AD_11003. On load the ad is shown in flLaunch4Ad
     * and llLaunchAd is made visible; failure, error, close and skip each remove the progress bar
     * and run callback, while a click only removes the bar.
     */
    fun showAdWithCallback(callback: () -> Unit) {
        MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), activity = this)
        AdWorker.AdSlotBuilder(AdTag.AD_11003)
            .setListener(object : AdEventListener() {
                override fun onAdLoaded(rdManager: AdWorker) {
                    val load = AdSlotState()
                    load.container = flLaunch4Ad
                    llLaunchAd?.visibility = View.VISIBLE
                    rdManager.showAd(this@GrantVipForLaunchAct, load)
                }

                override fun onAdFailed(rdManager: AdWorker) {
                    notifyLaunch()
                    callback.invoke()
                }

                override fun onAdError(rdManager: AdWorker) {
                    notifyLaunch()
                    callback.invoke()
                }

                override fun onAdClicked(rdManager: AdWorker) {
                    notifyLaunch()
                }

                override fun onAdClosed(rdManager: AdWorker) {
                    notifyLaunch()
                    callback.invoke()
                }

                override fun onAdSkipped(rdManager: AdWorker) {
                    notifyLaunch()
                    callback.invoke()
                }
            }).build().loadAd(this)
    }

    /**
     * Loads the same slot with no listener, during initData, ahead of the exit flow's own request.
     */
    private fun loadLaunchAd() {
        AdWorker.AdSlotBuilder(AdTag.AD_11003)
            .build()
            .loadAd(this)
    }

    /**
     * Shows a progress bar, and after 1000 ms on the main looper removes it and calls
     * onBackPressed. For example, a successful payment runs closeActivity, and one second later
     * the back-press logic runs through backHelper.
     */
    private fun showAdThenClose() {
        MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), activity = this)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            MainConfigHelper.removeProgressBar(this)
            onBackPressed()
        }, 1000)
    }

    private fun notifyLaunch() {
        MainConfigHelper.removeProgressBar(this)
    }

    private fun startMainActivity() {
        if (!menuLaunched) {
            menuLaunched = true
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // After exitFlow has started, back presses are ignored.
        if (exitHandled) return
        backHelper.handle(accessor.eventHelper) {
            // Any scene other than CLOSE or PAY_SUCCESSFUL leaves the page open.
            when (it) {
                Detain4ClickBackScene.CLOSE -> {
                    exitFlow()
                }

                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeActivity(0)
                }

                else -> {}
            }
        }
    }

    private fun exitFlow() {
        if (exitHandled) return
        exitHandled = true
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                fromPage = accessor.eventHelper?.fromPage ?: ""
            )
        )
        // Only after the ad ends or fails does the page finish and open MainActivity; exceptions
        // from either call are printed and do not propagate out of the ad listener.
        showAdWithCallback {
            try {
                super.onBackPressed()
                startMainActivity()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The null-safe call tolerates the view being absent when the activity is torn down.
        vipProductView?.release()
        aliPayHelper.release()
    }

    override fun onStart() {
        // Runs on every onStart, so the event is logged again each time the page becomes visible,
        // not only on first creation.
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionType = StringDecoderFacade.decode(""),
                fromPage = accessor.eventHelper?.fromPage ?: ""
            )
        )
    }

}
