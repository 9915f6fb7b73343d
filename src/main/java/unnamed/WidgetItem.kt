package unnamed

/** One row of the stack widget's list (WallpaperRemoteViewsFactory): the text it shows. */
data class WidgetItem(val text: String)
