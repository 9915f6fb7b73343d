/*
 * Registers the device with the AppCore SDK and keeps the outcome in process-wide state. register
 * and clearSession both pre-initialise and initialise AppCore with a config from buildConfig,
 * while initSession passes true to preInit, calls initCore and also opens the PrefsStore. register
 * also installs a callback, and handleResponse copies its result into isRegisterd, token and the
 * AppHelper channels. isSignValid reads a stored flag from the PrefsStore, creating the store on
 * first use if initSession has not run, and buildPayload uses that flag to decide whether the
 * encrypted fields are filled.
 */
package unnamed

import android.app.Application
import unnamed.AesUtils as AESUtils
import com.pipi.wallpaper.base.DeviceInformation
import com.qq.e.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject

/**
 * 设备注册管理类
 */
object DeviceRegistrar {

    /**
     * Read only through getToken, which turns null into an empty string; replaced on each
     * successful response.
     */
    private var token: String? = ""
    /**
     * Set by initSession or lazily by isSignValid; both create it with the same context and store
     * name.
     */
    private var tokenStore: PrefsStore? = null
    /**
     * Starts true, so isRegistered reports true before any response and keeps its last value after
     * a failed one.
     */
    private var isRegisterd: Boolean = true

    /**
     * 构建配置
     */
    private fun buildRequestConfig(): AdConfig2 {
        // Rebuilt on every call, so each init sees the current AppHelper values such as channel
        // and test mode.
        return buildConfig(AppHelper.getApplication())
    }

    /**
     * 注册
     */
    fun register(listener: Callback3<Int>? = null) {
        // preInit runs before init with false here, whereas initSession passes true and calls
        // initCore instead.
        AppCore.preInit(AppHelper.getApplication(), false)
        AppCore.init(AppHelper.getApplication(), buildRequestConfig())
        // The outcome reaches listener only through the callback installed below, not through this
        // call's return.
        requestRegistration(listener)
    }

    /**
     * 执行注册请求
     */
    private fun requestRegistration(listener: Callback3<Int>? = null) {
        val adListener = ConfigCallback { info -> handleResponse(listener, info) }
        // The callback is registered under key 2, and handleResponse then chooses between 200 and
        // -1 for listener.
        AppCore.setBannerListener(2, adListener)
    }

    /**
     * 构建SDK配置
     */
    private fun buildConfig(application: Application?): AdConfig2 {
        // The app name is null when application or its resources are null, because the lookup is
        // safe-called.
        return AdConfig2.createCounterLog()
            .setAppKey(AppHelper.getAppKey())
            .setTag("")
            .setLogEnabled(true)
            .setActivityChannel(AppHelper.getActivityChannel())
            .setDebug(true)
            .setNetworkType(1)
            .setEncryptKey(StringDecoderFacade.decodeString(""))
            .setChannel(AppHelper.getApkChannel())
            .setAppName(application?.getResources()?.getString(R.string.app_name))
            .setDescription(StringDecoderFacade.decodeString(""))
            .setWidth(160)
            .setHint(StringDecoderFacade.decodeString(""))
            .setFooter(StringDecoderFacade.decodeString(""))
            .setFooterText(StringDecoderFacade.decodeString(""))
            .setRemark("")
            .setCancelable(true)
            .setTestMode(AppHelper.isTestMode())
            .setTargetActivity(MainActivity::class.java)
            .setNetworkConfig(AppHelper.getNetworkMode())
            .setDismissListener { dismissListener() }
            .setCancelOnTouch(true)
            .setCancelable(true)
            .setButtonText(StringDecoderFacade.decodeString(""))
            .setPositive("")
            .setNegative("")
            .setNeutral("")
            .setPrefix("")
            .setSuffix("")
            .setLabel(StringDecoderFacade.decodeString(""))
            .setHelpText(StringDecoderFacade.decodeString(""))
            .setSubText("")
            .setIcon(StringDecoderFacade.decodeString(""))
            .setImageUrl(StringDecoderFacade.decodeString(""))
            .build()
    }

    /**
     * 构建请求参数
     */
    private fun buildPayload(): JSONObject {
        // Captured once, so the timestamp field and the signature use the same value.
        val time = System.currentTimeMillis()
        val payload = JSONObject()
        payload.put(StringDecoderFacade.decodeString(""), AppHelper.getAppKey())
        payload.put(StringDecoderFacade.decodeString(""), AppHelper.getAppKey())
        // The device id is encrypted only when isSignValid is true; otherwise the field holds an
        // empty string, and the signature below follows the same rule.
        payload.put(
            StringDecoderFacade.decodeString(""),
            if (isSignValid()) AESUtils.encrypt(
                DeviceInformation.getDeviceId()
            ) else ""
        )
        payload.put(StringDecoderFacade.decodeString(""), time)
        payload.put(
            StringDecoderFacade.decodeString(""),
            if (isSignValid()) AESUtils.generateSign(
                time,
                StringDecoderFacade.decodeString("")
            ) else ""
        )
        payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        payload.put(
            StringDecoderFacade.decodeString(""),
            ReportHelper.getNetworkName(AppHelper.getContext())
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            ReportHelper.getSignalLevel(AppHelper.getContext())
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            ReportHelper.getSignalLevel(AppHelper.getContext()).toString()
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            ReportHelper.getNetworkName(AppHelper.getContext())
        )
        payload.put(StringDecoderFacade.decodeString(""), DeviceInformation.getModel())
        payload.put(
            StringDecoderFacade.decodeString(""),
            DeviceInformation.getModel()
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            DeviceInformation.getScreenSize()
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            DeviceInformation.getManufacturer()
        )
        payload.put(
            StringDecoderFacade.decodeString(""),
            ReportHelper.getBatteryLevel()
        )
        payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        payload.put(StringDecoderFacade.decodeString(""), AppHelper.getApkChannel())
        payload.put(StringDecoderFacade.decodeString(""), AppHelper.getApkChannel())
        payload.put(StringDecoderFacade.decodeString(""), AppHelper.getApkChannel())
        payload.put(StringDecoderFacade.decodeString(""), DeviceInformation.getScreenSize())
        payload.put(StringDecoderFacade.decodeString(""), DeviceInformation.getCarrier())
        payload.put(StringDecoderFacade.decodeString(""), DeviceInformation.getLanguage())
        payload.put(StringDecoderFacade.decodeString(""), DeviceInformation.getRegion())
        return payload
    }

    /**
     * 处理响应
     */
    private fun handleResponse(listener: Callback3<Int>?, info: AdErrorInfo) {
        val logger = Tag
        // Only code 200 updates state; any other code, e.g. 500, leaves token, isRegisterd and the
        // channels untouched and calls listener with -1.
        if (info.code == 200) {
            logger.logAndToast(
                StringDecoderFacade.decodeString(
                    ""
                ) + info.enabled + StringDecoderFacade.decodeString(
                    ""
                ) + info.token + StringDecoderFacade.decodeString(
                    ""
                ) + info.channel
            )
            // The enabled flag, not the code, becomes the registration state, so a 200 response
            // with enabled false leaves isRegistered false.
            isRegisterd = info.enabled
            token = info.token
            AppHelper.setOverrideChannel(info.channel)
            // The response token is stored as the activity channel, which the saved payload below
            // then reads back.
            AppHelper.setActivityChannel(info.token)
            logger.log(
                StringDecoderFacade.decodeString(
                    ""
                ) + isRegisterd
            )
            logger.log(
                StringDecoderFacade.decodeString(
                    ""
                ) + info.token
            )
            val userPayload = JSONObject()
            AppHelper.getApkChannel()
            userPayload.put(
                StringDecoderFacade.decodeString(""),
                AppHelper.getActivityChannel()
            )
            UserRepository.saveRegistration(userPayload)
            // With a null listener the success path still updates all state and saves the payload;
            // only the notification is skipped.
            if (listener != null) {
                listener.call(200)
            }
        } else if (listener != null) {
            listener.call(-1)
        }
    }

    /**
     * 获取Token
     */
    fun getToken(): String {
        // Returns an empty string before any successful response, since token starts empty, and
        // whenever token is null.
        return token ?: ""
    }

    /**
     * 重新初始化SDK
     */
    fun clearSession() {
        // Repeats register's SDK setup but installs no callback, so the registration state is not
        // refreshed.
        AppCore.preInit(AppHelper.getApplication(), false)
        AppCore.init(AppHelper.getApplication(), buildRequestConfig())
    }

    /**
     * 是否注册成功
     */
    fun isRegistered(): Boolean {
        return isRegisterd
    }

    /**
     * 初始化SDK参数
     */
    fun initSession() {
        // Unlike register and clearSession, passes true and uses initCore, and also opens
        // tokenStore so isSignValid need not create it.
        AppCore.preInit(AppHelper.getApplication(), true)
        AppCore.initCore(AppHelper.getApplication(), buildRequestConfig())
        tokenStore = PrefsStore(
            AppHelper.getContext(),
            StringDecoderFacade.decodeString("")
        )
    }

    /**
     * 读取本地存储的开关，决定请求参数中是否带加密字段
     */
    fun isSignValid(): Boolean {
        // Lazy creation lets isSignValid work even when initSession was never called.
        if (tokenStore == null) {
            tokenStore = PrefsStore(
                AppHelper.getContext(),
                StringDecoderFacade.decodeString("")
            )
        }
        // Defaults to false when the key is absent, so the encrypted fields stay empty until the
        // flag is stored.
        return tokenStore!!.getBoolean(
            StringDecoderFacade.decodeString(""),
            false
        )
    }

    private fun dismissListener() {
    }
}
