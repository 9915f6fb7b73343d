package unnamed

/** EventBus event: show the interstitial after a set-wallpaper guide closed; type picks the ad position. */
class SetCallAdEvent(val type: Int = 0)
