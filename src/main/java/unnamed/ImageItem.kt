package unnamed

/** A picture of a theme's download list (a wallpaper or a widget cover), by its address. */
data class ImageItem(val url: String)
