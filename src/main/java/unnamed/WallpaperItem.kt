package unnamed

import androidx.annotation.Keep

/** One wallpaper in the server's operation lists (new users' wallpapers, daily recommendation): its picture. */
@Keep
class WallpaperItem {
    var imgUrl: String? = ""
}
