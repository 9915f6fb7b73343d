package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A page showing a loaded list of wallpapers: the loader hands the list to [showWallpapers] (which hands it
 * on under the other names the pages override) and a failure to [onLoadFailed].
 */
interface KeywordsView {
    fun showWallpapers(list: ArrayList<WallPaperBean>) = onWallpapersLoaded(list)
    fun onWallpapersLoaded(data: ArrayList<WallPaperBean>) = onDataLoaded(data)
    fun onDataLoaded(data: ArrayList<WallPaperBean>) {}
    fun onLoadFailed(code: Int) = onLoadError(code)
    fun onLoadError(code: Int) {}
}
