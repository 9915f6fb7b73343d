package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * A list of wallpapers loaded by WallpaperListPresenter: [showWallpapers] hands a page on to the name the screen
 * takes it by, a page of one type ([showWallpapersByType]) too; a failed request ([showState]) to its error hook.
 */
interface WallpaperListView : TypeWallpaperView {
    fun showWallpapers(list: ArrayList<WallPaperBean>) {
        onDataLoaded(list)
        onWallPapersLoaded(list)
    }
    override fun showWallpapersByType(list: ArrayList<WallPaperBean>) = showWallpapers(list)

    fun onDataLoaded(data: ArrayList<WallPaperBean>) {}
    fun onWallPapersLoaded(walls: ArrayList<WallPaperBean>) {}
    fun onLoadError(code: Int) {}
    fun onLoadFailed(code: Int) {}
    fun onLoadEmpty(position: Int) {}

    override fun showState() {
        onLoadError(0)
        onLoadFailed(0)
        onLoadEmpty(0)
    }
}
