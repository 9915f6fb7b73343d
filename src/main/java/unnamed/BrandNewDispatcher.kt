package unnamed

/** The latest wallpapers of the daily recommendation, read by the quick-entry widget (count and pictures). */
object BrandNewDispatcher {
    val wallpapers = ArrayList<WallpaperItem>()
    val count: Int get() = wallpapers.size

    fun update(list: List<WallpaperItem>) {
        wallpapers.clear()
        wallpapers.addAll(list)
    }
}
