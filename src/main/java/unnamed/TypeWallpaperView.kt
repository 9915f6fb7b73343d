package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A list that WallpaperListPresenter hands the wallpapers of one type to. */
interface TypeWallpaperView : BaseCallback {
    fun showWallpapersByType(list: ArrayList<WallPaperBean>)
}
