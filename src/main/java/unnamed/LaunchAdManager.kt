package unnamed

/** Lets the launch ad show when the app next comes to the front (PayManager calls it before a purchase). */
object LaunchAdManager {
    fun enableLaunchAd() = ForegroundAdTracker.enableLaunchAd()
}
