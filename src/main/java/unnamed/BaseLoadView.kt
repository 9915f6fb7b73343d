package unnamed

/**
 * A screen that loads a landing wallpaper: told when its request failed (the load's type); the landing maker
 * also saves the wallpaper it made through it.
 */
interface BaseLoadView {
    fun onLoadFailed(loadType: Int)

    fun saveLandingWallpaper() {}
}
