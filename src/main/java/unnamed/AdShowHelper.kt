package unnamed

import android.app.Activity

/**
 * Called before a screen hands over to the system's wallpaper chooser: the ad display is marked as taken
 * ([AdDisplayManager.prepare]), so no full-screen or interstitial ad starts over the chooser or on the way back.
 */
object AdShowHelper {
    fun prepareAd(activity: Activity) {
        AdDisplayManager.prepare()
    }

    fun prepareAds(activity: Activity) = prepareAd(activity)
}
