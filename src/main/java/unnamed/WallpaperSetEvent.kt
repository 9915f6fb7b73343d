package unnamed

/** Posted on the EventBus once a wallpaper was set; [position] is the tab of the list it came from. */
class WallpaperSetEvent(private val success: Boolean = true, val position: Int = 0) {
    fun isSuccess(): Boolean = success
    fun isSetSuccess(): Boolean = success
}
