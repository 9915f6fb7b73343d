/*
 * Base callback extended with a method that receives a list of wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

interface WallpaperLoadListener : BaseCallback {
  fun onWallpapersLoaded(wallpapers: ArrayList<WallPaperBean>)
}
