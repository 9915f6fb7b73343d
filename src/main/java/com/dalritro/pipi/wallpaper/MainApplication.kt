/*
 * Application entry point: global settings are written in attachBaseContext, and onCreate then
 * records the instance and runs a fixed startup sequence, but only in the main process. That
 * sequence sets up network config, then session, user, push and ad tracking, then feature
 * managers, and finally ARouter and the default refresh-layout header and footer. There are two
 * static handles: instance is set in every process, while appInstance is set only on the
 * main-process path. Several hooks read DeviceRegistrar state when they are called rather than at
 * startup.
 */
package com.dalritro.pipi.wallpaper

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.pipi.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AdPolicy
import unnamed.AppHelper
import unnamed.AppPackageHelper
import unnamed.AppSettings
import unnamed.DecorateManager
import unnamed.DeviceRegistrar
import unnamed.ForegroundAdTracker
import unnamed.HeaderManager
import unnamed.InitConfig
import unnamed.Logger3
import unnamed.MainConfigHelper
import unnamed.PetManager
import unnamed.ProtectionManager
import unnamed.PushManager
import unnamed.StringDecoderFacade
import unnamed.UmengSdkInitializer
import unnamed.UserRepository

@SuppressLint("StaticFieldLeak")
open class MainApplication : Application() {

    companion object {
        /**
         * Assigned only inside initOnMainProcess after the process check, so it stays null in
         * every other process.
         */
        private var appInstance: MainApplication? = null
        /**
         * Assigned at the start of onCreate in every process; reading it before then throws
         * because it is lateinit.
         */
        lateinit var instance: MainApplication

        fun getAppInstance(): MainApplication? {
            return appInstance
        }

        fun setAppInstance(application: MainApplication?) {
            appInstance = application
        }
    }

    /**
     * Returns at once unless the current process name equals the package name, so secondary
     * processes skip all of the setup below.
     */
    private fun initOnMainProcess() {
        // 仅在主进程执行初始化
        if (AppPackageHelper.getCurrentProcessName(this) != packageName) {
            return
        }

        // 配置网络信息
        initNetworkConfig()

        // Runs after initNetworkConfig has already handed the built InitConfig to AppHelper.
        NetConfigHelper.init(this)

        DeviceRegistrar.initSession()

        UserRepository.init(this)
        MainActivityAdManage.getAllowAD()

        PushManager.disablePush(this)
        UmengSdkInitializer.preInit()
        val mainApplication = this
        // The main-process handle is published only here, after the session, user, ad and push
        // steps above.
        setAppInstance(mainApplication)
        // ForegroundAdTracker is notified only about activity lifecycle events that happen after
        // this registration.
        registerActivityLifecycleCallbacks(ForegroundAdTracker)

        initHeaderProvider()

        DownloadHelper.init(this)
        ChargeManager.init(this)
        DecorateManager.startDecorateIfEnabled(this)
        TextLockManager.resumeTextLock(this)
        ProtectionManager.init(this)

        PetManager.init(this)
        DesktopIslandManager.attachToApplication(this)
        //广告
        initAdCallbacks()
        // The router is initialised after the managers above, so navigation and provider lookups
        // are usable only from this point on.
        initArouter()
        // The signature is checked once at startup; if it is not valid at this moment, this method
        // never initialises the widget manager.
        if (DeviceRegistrar.isSignValid()) {
            NewAppWidgetManager.initialize(applicationContext)
        }
        setupSmartRefresh()
    }

    // 仅测试模式下设置广告策略回调
    private fun initAdCallbacks() {
        if (AppHelper.isTestMode()) {
            // Both answers are read from DeviceRegistrar on every call, so they follow
            // registration changes made after startup.
            AdPolicy.setCallback(object : AdPolicy.Callback {
                override fun isEnabled(): Boolean {
                    return DeviceRegistrar.isRegistered()
                }

                override fun isBlocked(): Boolean {
                    return DeviceRegistrar.isSignValid()
                }
            })
        }
    }

    private fun initHeaderProvider() {
        // Queried on demand: returns null while DeviceRegistrar reports no valid signature, and
        // otherwise the result of MainConfigHelper.buildReportJson() for that call.
        HeaderManager.setHeaderSource(object : HeaderManager.HeaderSource {
            override fun getHeaders(): JSONObject? {
                if (!DeviceRegistrar.isSignValid()) {
                    return null
                } else {
                    val buildReportJson = MainConfigHelper.buildReportJson()
                    return buildReportJson
                }

            }
        })
    }

    private fun initArouter() {
        // ARouter's debug switches must be set before init to take effect, so they come first and
        // are turned on only in test mode.
        if (AppHelper.isTestMode()) {
            //路由
            ARouter.openLog() // 打印日志
            ARouter.openDebug() // 开启调试模式
            ARouter.printStackTrace() // 打印日志的时候打印线程堆栈
        }
        ARouter.init(this)
    }

    private fun setupSmartRefresh() {
        val mainApplication = this
        // These creators are app-wide static defaults, used by every SmartRefreshLayout that has
        // no header or footer of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            this.createRefreshHeader(
                mainApplication,
                context, layout
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            this.createRefreshFooter(
                mainApplication,
                context, layout
            )
        }
    }

    /**
     * Builds InitConfig and passes it to AppHelper; it reads the lateinit instance, so onCreate
     * must assign instance before this runs.
     */
    private fun initNetworkConfig() {
        val networkConfig = InitConfig.Builder()
            .setEnvironment(
                1
            )
            .setAppKey(
                StringDecoderFacade.decodeString("")
            )
            .setAppSecret("")
            .setChannel(
                StringDecoderFacade.decodeString("")
            ).setExtra("").build()

        AppHelper.initialize(instance as Application, networkConfig)
    }

    /**
     * Called from attachBaseContext in every process, so AppSettings is filled in before onCreate
     * and before any initialisation that reads it.
     */
    private fun initSettings() {
        AppSettings.setDebugMode(false)
        // Uses MainActivity's canonical name, falling back to the decoded string only when
        // canonicalName is null.
        AppSettings.setAppChannel(
            MainActivity::class.java.canonicalName
                ?: StringDecoderFacade.decodeString("")
        )
        AppSettings.setChannelCode(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setNetMode(160)
        AppSettings.setApiHost(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setLocale(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setShareUrl(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setLanguage("")
        AppSettings.setDeviceId("")
        AppSettings.setRegionCode("")
        AppSettings.setUserAgreementUrl("")
        AppSettings.setAppVersion("")
        AppSettings.setDeviceToken("")
        AppSettings.setCdnHost(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setUserAgent(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setCountryCode("")
        AppSettings.setAnalyticsKey(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setTermsUrl("")
        AppSettings.setWallpaperSource(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setSessionToken(
            StringDecoderFacade.decodeString("")
        )
        AppSettings.setOssBucket(
            StringDecoderFacade.decodeString("")
        )
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This is the earliest hook; it runs after the base context is attached and before
        // onCreate.
        this.initSettings()
    }

    // 创建刷新header
    private fun createRefreshHeader(
        application: MainApplication,
        context: Context,
        layout: RefreshLayout
    ): RefreshHeader {
        // Built from the application; the context and layout passed in by SmartRefreshLayout are
        // not used.
        return MaterialHeader(application)
    }

    // 创建上拉刷新布局
    private fun createRefreshFooter(
        application: MainApplication,
        context: Context,
        layout: RefreshLayout
    ): RefreshFooter {
        // Like the header, the footer is built from the application, ignoring the supplied context
        // and layout.
        return ClassicsFooter(application)
    }

    override fun onCreate() {
        super.onCreate()
        // Logs a message with the current time at every process start, before the main-process
        // check.
        Tag.logAndToast(
            StringDecoderFacade.decodeString("")
                    + System.currentTimeMillis()
        )
        if (AppHelper.isTestMode()) {
            Logger3.setDebug(true)
        }
        // Must come before initOnMainProcess, because initNetworkConfig reads instance.
        instance = this
        initOnMainProcess()
    }
}
