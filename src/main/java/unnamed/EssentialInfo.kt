package unnamed

/** The app's network set-up handed to [AppHelper] at start: environment, keys and channel. */
class EssentialInfo(
    val defaultNetMode: Int,
    val appKey: String,
    val appToken: String,
    val marketChannel: String,
    val sdkVersion: String,
    val extra: String
)
