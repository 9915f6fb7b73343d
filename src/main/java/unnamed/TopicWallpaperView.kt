/*
 * Receives a topic's wallpaper list, or an error code on failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 专题壁纸列表的视图回调
 */
interface TopicWallpaperView {
    fun onDataLoaded(wallpapers: ArrayList<WallPaperBean>)

    fun onLoadError(code: Int)
}
