package unnamed

object AppSettings {
    var debugMode = false
    var appChannel = ""
    var channelCode = ""
    var netMode = 100
    var apiHost = ""
    var locale = ""
    var shareUrl = ""
    var language = ""
    var deviceId = ""
    var regionCode = ""
    var userAgreementUrl = ""
    var appVersion = ""
    var deviceToken = ""
    var cdnHost = ""
    var userAgent = ""
    var countryCode = ""
    var analyticsKey = ""
    var wallpaperSource = ""
    var termsUrl = ""
    var sessionToken = ""
    var ossBucket = ""
}
