/*
 * Callbacks a wallpaper list screen gets: the loaded wallpapers, or an error code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 一个壁纸列表（关键词、作者、充电壁纸、制作记录）的视图回调
 */
interface KeywordsView {
    fun onWallpapersLoaded(list: ArrayList<WallPaperBean>)

    fun onLoadError(code: Int)
}
