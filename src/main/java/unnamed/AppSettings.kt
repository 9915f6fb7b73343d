/*
 * Holds mutable global settings with fixed defaults (false, 100 and empty strings), storing
 * whatever is passed without checks; debugMode is what AppHelper reads as test mode. Each
 * generated setter is renamed with @set:JvmName because an explicit setX function with the same
 * JVM signature is declared below, and the two would otherwise clash. Kotlin callers still assign
 * the property, while Java callers use the explicit methods.
 */
package unnamed

object AppSettings {
    @set:JvmName("debugModeSet")
    var debugMode = false
    @set:JvmName("appChannelSet")
    var appChannel = ""
    @set:JvmName("channelCodeSet")
    var channelCode = ""
    /**
     * Stays 100 until setNetMode is called.
     */
    @set:JvmName("netModeSet")
    var netMode = 100
    @set:JvmName("apiHostSet")
    var apiHost = ""
    @set:JvmName("localeSet")
    var locale = ""
    @set:JvmName("shareUrlSet")
    var shareUrl = ""
    @set:JvmName("languageSet")
    var language = ""
    @set:JvmName("deviceIdSet")
    var deviceId = ""
    @set:JvmName("regionCodeSet")
    var regionCode = ""
    @set:JvmName("userAgreementUrlSet")
    var userAgreementUrl = ""
    @set:JvmName("appVersionSet")
    var appVersion = ""
    @set:JvmName("deviceTokenSet")
    var deviceToken = ""
    @set:JvmName("cdnHostSet")
    var cdnHost = ""
    @set:JvmName("userAgentSet")
    var userAgent = ""
    @set:JvmName("countryCodeSet")
    var countryCode = ""
    @set:JvmName("analyticsKeySet")
    var analyticsKey = ""
    @set:JvmName("wallpaperSourceSet")
    var wallpaperSource = ""
    @set:JvmName("termsUrlSet")
    var termsUrl = ""
    /**
     * The getter is renamed too, because getSessionToken is declared explicitly below; ossBucket
     * follows the same rule.
     */
    @set:JvmName("sessionTokenSet")
    @get:JvmName("sessionTokenValue")
    var sessionToken = ""
    @set:JvmName("ossBucketSet")
    @get:JvmName("ossBucketValue")
    var ossBucket = ""

    // The setters in the call form the app's start uses.
    fun setDebugMode(value: Boolean) {
        debugMode = value
    }
    fun setAppChannel(value: String) {
        appChannel = value
    }
    fun setChannelCode(value: String) {
        channelCode = value
    }
    fun setNetMode(value: Int) {
        netMode = value
    }
    fun setApiHost(value: String) {
        apiHost = value
    }
    fun setLocale(value: String) {
        locale = value
    }
    fun setShareUrl(value: String) {
        shareUrl = value
    }
    fun setLanguage(value: String) {
        language = value
    }
    fun setDeviceId(value: String) {
        deviceId = value
    }
    fun setRegionCode(value: String) {
        regionCode = value
    }
    fun setUserAgreementUrl(value: String) {
        userAgreementUrl = value
    }
    fun setAppVersion(value: String) {
        appVersion = value
    }
    fun setDeviceToken(value: String) {
        deviceToken = value
    }
    fun setCdnHost(value: String) {
        cdnHost = value
    }
    fun setUserAgent(value: String) {
        userAgent = value
    }
    fun setCountryCode(value: String) {
        countryCode = value
    }
    fun setAnalyticsKey(value: String) {
        analyticsKey = value
    }
    fun setWallpaperSource(value: String) {
        wallpaperSource = value
    }
    fun setTermsUrl(value: String) {
        termsUrl = value
    }
    fun setSessionToken(value: String) {
        sessionToken = value
    }
    fun setOssBucket(value: String) {
        ossBucket = value
    }
    /**
     * Explicit getters exist only for the two properties whose generated getters were renamed, so
     * Java keeps the usual call names for them.
     */
    fun getSessionToken(): String = sessionToken
    fun getOssBucket(): String = ossBucket
}
