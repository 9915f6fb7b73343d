/*
 * Sets up the Umeng SDK with AppHelper values: preInit passes context, token and channel, while
 * init also passes phone device type and sdkVersion, once only.
 */
package unnamed

import com.umeng.commonsdk.UMConfigure

object UmengSdkInitializer {

    /**
     * 初始化 Umeng.
     */
    fun init() {
        // initialized turns true only after UMConfigure.init returns, so later calls return here.
        if (initialized) return
        AppHelper.run {
            UMConfigure.setLogEnabled(isTestMode)
            UMConfigure.init(
                context,
                appToken,
                apkChannel,
                UMConfigure.DEVICE_TYPE_PHONE,
                sdkVersion
            )
        }
        initialized = true
    }

    /**
     * 预初始化.
     */
    fun preInit() {
        AppHelper.run {
            UMConfigure.preInit(context, appToken, apkChannel)
            UMConfigure.setLogEnabled(isTestMode)
        }
    }

    /** Umeng 初始化是否完成. */
    private var initialized = false
}
