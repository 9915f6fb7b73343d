/*
 * Runs the launcher screen's cold start as a chain of steps, each posted as a LaunchMessage to a
 * Handler on the main looper. start() posts INIT, and each step's callback posts the next code in
 * this order: component setup, device registration and the consent prompt, the splash wait, main
 * tabs and widgets, the ad switch, the inner ad config, ad platform info, user info, ringtone
 * config, and finally routing. Each network step posts the next message on both success and
 * failure, so a failed fetch leaves only its own config unset. routeLaunch then chooses direct
 * navigation, the launch ad or the grant-VIP page, and the shared navigated flag lets only one of
 * these exits take effect.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AdEventListener
import unnamed.AdLimiter
import unnamed.AdSlotLoader
import unnamed.AdSlotState
import unnamed.JsonRequests
import unnamed.AppCore
import unnamed.ChannelChecker
import unnamed.DeviceRegistrar
import unnamed.EventReporter
import unnamed.LaunchIntentHandler
import unnamed.LogoutCallback
import unnamed.MainConfigHelper
import unnamed.PageExtraChecker
import unnamed.PageIntentFactory
import unnamed.PushManager
import unnamed.ResultCallback
import unnamed.SplashAdHelper
import unnamed.SplashNotifier
import unnamed.StatusListener
import unnamed.StringDecoderFacade
import unnamed.TabFragmentFactory
import unnamed.UmengSdkInitializer
import unnamed.UserRepository
import unnamed.UserSourceHelper
import unnamed.VipGrantState
import unnamed.WallpaperScheduler
import unnamed.WidgetIntentHelper

/**
 * The presenter holds the launcher activity and advances the launch one message at a time.
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {
    /**
     * Every step is dispatched here on the main thread, whichever thread posted the message, so
     * the UI calls in later steps run on the UI thread. Codes with no branch are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> {
                    initAppComponents()
                }

                // This step only registers a splash-done callback, so the main tab request waits
                // until the splash reports completion.
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    waitSplashDone()
                }

                // Widget setup and the main tab request start together. The chain continues only
                // from the tab request's callback.
                LaunchMessage.REQUEST_MAIN_TAB.code -> {//获取标签
                    initWidgets()
                    requestMainTab()
                }

                LaunchMessage.REQUEST_AD_SWITCH.code -> {//广告开关
                    requestAdConfig()
                }

                LaunchMessage.REQUEST_APP_CONFIG.code -> {//内广
                    requestInnerAdConfig()
                }

                LaunchMessage.REQUEST_PLATFORM_INFO.code -> {//平台信息
                    initAdManager()
                }

                // The handler for this code requests user info and the user source before ringtone
                // config is fetched.
                LaunchMessage.REQUEST_USER_INFO.code -> {//用户信息
                    loadAbTestCode()
                }

                LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO.code -> {//视频彩铃配置
                    requestVideoRingtone()
                }

                // Pay info is cleared just before routing, after every config fetch has finished
                // or failed.
                LaunchMessage.EXECUTE_AD_AND_GO.code -> {//广告跳转
                    PayManager.resetPayInfo()
                    routeLaunch()
                }

            }
        }
    }

    /**
     * After the user info result is logged, the chain waits for UserSourceHelper to report back
     * before it goes on. If that callback never fires, the launch stops here.
     */
    private fun loadAbTestCode() {
        MainConfigHelper.requestUserInfo(object : MainConfigHelper.ResultCallback { override fun onResult(result: Int) {
            Tag.logAndToast(StringDecoderFacade.decode("") + result)
            // isNormalLaunch and navigateNext read UserSourceHelper.hasWallPapers, so this
            // callback must finish before routing.
            UserSourceHelper.startWithCallback {
                sendLaunchMessage(LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO)
            }
        } })
    }

    /**
     * Loads ad slot AD_11001 and calls onFinished when the ad closes, is skipped, or fails before
     * it loads.
     */
    private fun showLaunchAd(onFinished: () -> Unit) {
        AdSlotLoader.AdSlotBuilder(AdTag.AD_11001)
            .setListener(object : AdEventListener() {
                // After a load succeeds, a later failure no longer ends the ad, and only close or
                // skip will call onFinished. A failure with no load calls onFinished at once.
                var shouldInvoke = true
                override fun onAdLoaded(adSlot: AdSlotLoader) {
                    shouldInvoke = false
                }

                override fun onAdFailed(adSlot: AdSlotLoader) {
                    if (shouldInvoke) onFinished()
                }

                override fun onAdClosed(adSlot: AdSlotLoader) {
                    onFinished()
                }
                
                // The ad is shown only once it attaches. The launch ad container is made visible
                // at that point and passed to showAd as the target.
                override fun onAdAttached(adSlot: AdSlotLoader) {
                    val ld = AdSlotState()
                    ld.container = activity.findViewById<FrameLayout>(R.id.flLaunch4Ad)
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility =
                        View.VISIBLE
                    adSlot.showAd(activity, ld)
                }

                override fun onAdSkipped(adSlot: AdSlotLoader) {
                    onFinished()
                }

                override fun onAdStateChanged(adSlot: AdSlotLoader) {
                    super.onAdStateChanged(adSlot)
                }

            })
            .build().loadAd(activity)
    }

    /**
     * 请求主Tab
     */
    private fun requestMainTab() {
        // Whether the fetch succeeds or fails, the next step is the ad switch request. On failure
        // the stored main tab bean is left unchanged.
        EventReporter().fetchMainTabConfig(object : JsonRequests.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                Tag.logAndToast(StringDecoderFacade.decode(""))
                sendLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onSuccess(json: JSONObject?) {
                // A null JSON body gives a null bean, and that null is still passed to
                // setMainTabBean.
                val mainTab = json?.run {
                    GsonUtils.fromJson(
                        optString(StringDecoderFacade.decode("")),
                        MainTabBean::class.java
                    )
                }
                Tag.logAndToast(StringDecoderFacade.decode(""))
                MainConfigHelper.setMainTabBean(mainTab)
                sendLaunchMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

        })
    }

    /**
     * Applies the server ad switch to AdManager, then moves on to the inner ad config.
     */
    private fun requestAdConfig() {
        EventReporter().fetchAdSwitchConfig(object : JsonRequests.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                Tag.logDefault(StringDecoderFacade.decode(""))
                sendLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)

            }

            override fun onSuccess(json: JSONObject?) {
                val data = json?.run {
                    GsonUtils.fromJson(
                        optString(StringDecoderFacade.decode("")),
                        AdBean::class.java
                    )
                }
                Tag.logDefault(StringDecoderFacade.decode("") + data?.adOpenState)
                // A missing bean or field counts as 1, so ads are enabled. Any value other than 0
                // or 1, for example 2, falls through and leaves AdManager as it was.
                val adOpenState = data?.adOpenState ?: 1
                when (adOpenState) {
                    0 -> {
                        AdManager.disableAds()
                    }

                    1 -> {
                        AdManager.enableAds()
                    }
                }
                sendLaunchMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // This runs right after the request is issued and does not wait for the callback, so it
        // runs before enableAds or disableAds.
        AdManager.refreshAdSwitch()
    }

    /**
     * The ringtone config is the last fetch. Both outcomes post EXECUTE_AD_AND_GO.
     */
    private fun requestVideoRingtone() {
        EventReporter().fetchVideoRingtoneConfig(object : JsonRequests.JsonCallback {

            override fun onSuccess(json: JSONObject?) {
                val data = json?.run {
                    GsonUtils.fromJson(
                        optString(StringDecoderFacade.decode("")),
                        VideoRingtoneConfig::class.java
                    )
                }
                
                // A null body keeps any earlier ringtone config rather than clearing it.
                if (data != null) {
                    // 只有当接口返回有效数据时才更新
                    MainConfigHelper.setRingtoneConfig(data)
                }
                
                sendLaunchMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

            override fun onFailure(json: JSONObject?) {
                Tag.logDefault(StringDecoderFacade.decode(""))
                sendLaunchMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

        })
    }

    /**
     * 冷启动路由分发：
     * 1. isVipTypeOne：直接跳转
     * 2. 已登录：显示开屏广告
     * 3. 未登录：满足条件时显示赠VIP页，否则显示开屏广告
     */
    private fun routeLaunch() {

        // The activity is bound before any branch below, so the splash ad helper has it in all
        // three routes.
        SplashAdHelper.bindActivity(activity)

        // 1. 检查用户类型：直接跳转
        if (MainConfigHelper.isVipTypeOne()) {
            navigateNext()
            return
        }

        // 2. 检查是否已登录
        if (MainConfigHelper.isLoggedIn()) {
            // 已登录：显示开屏广告
            showLaunchAd {//广告结束后跳转
                navigateNext()
            }
            return
        }

        // 3. 未登录：检查是否需要显示赠VIP页
        // - VipGrantState.isVipGrantShown()：是否已显示过赠VIP页
        // - isNormalLaunch()：是否是正常启动
        // - hasAnyVipFlag()：检查是否有任何 VIP 标记
        // - 用户类型检查：IAP用户或（IAA用户且非首日）
        val shouldShowGrantVip = !VipGrantState.isVipGrantShown() &&
                isNormalLaunch() &&
                !MainConfigHelper.hasAnyVipFlag() &&
                (MainConfigHelper.isIapMode() || (MainConfigHelper.isIaaMode() && !MainConfigHelper.isFirstDay()))
        
        // Worked example: a user who is not logged in, has never seen the grant page, has a normal
        // launch and no VIP flag, but is in IAA mode on the first day, gets false here and sees
        // the launch ad. The same user in IAP mode gets true.
        if (shouldShowGrantVip) {
            launchGrantVip()
        } else {
            // 其他情况：显示开屏广告
            showLaunchAd {//广告结束后跳转
                navigateNext()
            }
        }
    }


    /**
     * Platform info is fetched before user info. Its callback posts the next step.
     */
    fun initAdManager() {
        AdManager.fetchPlatformInfo {
            sendLaunchMessage(LaunchMessage.REQUEST_USER_INFO)
        }
    }


    /**
     * The first step. It sets up SDKs, push, intent handling and widgets, then starts device
     * registration, whose callback continues the chain.
     */
    private fun initAppComponents() {

        // In-app ads are turned off for the main activity during the launch phase.
        MainActivityAdManage.setAllowAD(false)

        Widget4DynamicWallpaperManager.initWidgets(activity)


        AdLimiter.resetChance()
        //初始化用户库
        UserRepository.initialize(activity.application)


        UmengSdkInitializer.init()
        //初始化Push
        PushManager.initPush(activity.applicationContext)

        //处理Intent
        LaunchIntentHandler.handleIntent(activity.intent)
        // The tab target is read from the launch intent. A missing extra is passed on as an empty
        // value, not null.
        val tabName = activity.intent.getStringExtra(StringDecoderFacade.decode("")) ?: ""
        TabFragmentFactory.setTargetClassName(tabName)

        // Whatever status comes back, the chain continues only through runWithPermission, so the
        // consent dialog shown there controls when the launch goes on.
        DeviceRegistrar.register(object : ResultCallback<Int> {
            override fun call(status: Int) {
                runWithPermission {
                    PayManager.loadSinglePayProducts()
                    sendLaunchMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })


        ChannelChecker.setStatusListener(object : StatusListener {
            override fun onStatus(
                responseCode: Int,
                responseText: String?
            ) {
                Tag.logAndToast(
                    StringDecoderFacade.decode("") + responseCode +
                            StringDecoderFacade.decode("") + responseText
                )
            }
        })

        // The A/B request and the widget manager init are started after the registration call.
        // Nothing in this chain waits for them.
        PiPiABManager.postAB(PiPiABEnum.All)

        NewAppWidgetManager.initialize(activity.applicationContext)

    }

    /**
     * Keeps REQUEST_MAIN_TAB from running until the splash notifier fires.
     */
    private fun waitSplashDone() {
        SplashNotifier.addSplashDoneCallback(object : ResultCallback<Int> {
            override fun call(result: Int) {
                sendLaunchMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }

        })
    }


    /**
     * The scheduled wallpapers are refreshed on every launch. The widget pop-up is shown only on a
     * normal launch, so launches from push, widget or the daily recommend page skip it.
     */
    private fun initWidgets() {

        WallpaperScheduler.refreshAll()
        
        if (isNormalLaunch()) {
            WidgetPopHelper.show(activity)
        }
    }

    /**
     * This flag is shared by navigateNext and launchGrantVip. Once one of them runs, later calls
     * do nothing, for example when an ad reports both closed and skipped.
     */
    private var navigated = false

    /**
     * 是否正常冷启动页面
     */
    private fun isNormalLaunch(): Boolean {

        // A launch is normal when no user-source wallpapers exist and the intent is not from
        // auto-open, push or a widget.
        if (!UserSourceHelper.hasWallPapers() &&
            !DayRecommendActivity.hasAutoOpenFlag(activity.intent) &&
            !PushNotificationCustomManager.isPushIntent(activity.intent) &&
            !WidgetIntentHelper.isFromWidget(activity.intent)
        ) {

            return true
        }

        // A page extra makes the launch normal even if one of the sources above is set. For
        // example, a push intent that also carries a page extra returns true.
        if (PageExtraChecker.hasPageExtra(activity.intent)) {

            return true
        }

        return false
    }

    private fun navigateNext() {
        // Guards against a second navigation and a second finish() when several ad callbacks each
        // call onFinished.
        if (navigated) return
        navigated = true
        // The destination is picked in order of priority: first launch with wallpapers, then daily
        // recommend, push, widget, page extra, and finally MainActivity. Only the first match is
        // used.
        if (MainConfigHelper.isFirstLaunch() && UserSourceHelper.hasWallPapers()) {
            UserSourceHelper.openDetail(activity)
        } else if (DayRecommendActivity.hasAutoOpenFlag(activity.intent)) {
            DayRecommendActivity.start(activity, true)
        } else if (PushNotificationCustomManager.isPushIntent(activity.intent)) { //push
            PushNotificationCustomManager.openTargetPage(activity, activity.intent)
        } else if (WidgetIntentHelper.isFromWidget(activity.intent)) { //widget
            //打开widget指向的目标页面
            WidgetIntentHelper.openFromIntent(activity, activity.intent)
        } else {
            if (PageExtraChecker.hasPageExtra(activity.intent)) {
                activity.startActivity(
                    PageIntentFactory.createPageIntent(
                        activity,
                        activity.intent.getIntExtra(StringDecoderFacade.decode(""), 0)
                    )
                )
            } else {
                val bootToMainTabFlag =
                    activity.intent.getBooleanExtra(StringDecoderFacade.decode(""), false)
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra(StringDecoderFacade.decode(""), bootToMainTabFlag)
                activity.startActivity(intent)
            }
        }
        // The launcher finishes on every path, so back navigation does not return to it.
        activity.finish()
    }


    /**
     * 跳转到赠VIP页（冷启动）
     */
    private fun launchGrantVip() {
        // Uses the same flag as navigateNext, so the grant page and normal navigation never both
        // run.
        if (navigated) return
        navigated = true
        GrantVipForLaunchAct.start(activity, EventHelper().apply {
            this.fromPage = PageTag.LAUNCH.des
        })
        // Marked as shown after the page is started, so later cold launches fail the
        // isVipGrantShown check and go to the launch ad instead.
        VipGrantState.markVipGrantShown()
        activity.finish()
    }
    
    /**
     * 打开GrantVipAct页面
     */
    private fun openGrantVipAct(activity: MyLauncherActivity) {
        try {
            BaseVipActivity.eventHelper = EventHelper().apply {
                this.fromPage = StringDecoderFacade.decode("")
            }
            val intent = Intent(activity, GrantVipAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), true)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Messages queue in order on the handler, so each step runs after the current handler call
     * returns.
     */
    private fun sendLaunchMessage(what: LaunchMessage) {
        handler.sendEmptyMessage(what.code)
    }

    /**
     * Handler callbacks read this property when they run, so assigning a new activity changes the
     * one used by any later steps.
     */
    var activity: MyLauncherActivity = mActivity

    /**
     * Clears queued steps and pending callbacks so none of them run after this call.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Kicks off the chain. Call it once per launch, since each call restarts from INIT.
     */
    fun start() {
        sendLaunchMessage(LaunchMessage.INIT)
    }

    /**
     * Runs function when the user confirms, or when onResult reports that permission is missing. A
     * true result alone does not run it.
     */
    fun runWithPermission(function: () -> Unit) {
        AppCore.showAdDetail(activity, object : LogoutCallback {
            override fun onConfirmed() {
                function.invoke()
            }

            override fun onResult(hasPermission: Boolean) {
                if (!hasPermission) {
                    function.invoke()
                }
            }


        })
    }

    /**
     * Stores the parsed inner ad config and then asks for platform info. The raw JSON is logged in
     * both cases.
     */
    fun requestInnerAdConfig() {
        EventReporter().fetchInnerAdConfig(object : JsonRequests.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                Tag.logAndToast(StringDecoderFacade.decode("") + json)
                sendLaunchMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

            override fun onSuccess(json: JSONObject?) {
                Tag.logAndToast(StringDecoderFacade.decode("") + json)
                val results = json?.run {
                    GsonUtils.fromJson(
                        optString(StringDecoderFacade.decode("")),
                        InnerAdConfigBean::class.java
                    )
                }
                // A null body or a missing field passes null to setAdConfig.
                AdManager.setAdConfig(results)
                sendLaunchMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }
        })
    }

}
