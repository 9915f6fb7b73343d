package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 壁纸列表加载回调。
 */
interface WallpaperLoadListener2: BaseCallback {
    fun onWallpapersLoaded(wallpapers: ArrayList<WallPaperBean>)

    /** The request failed (its code). */
    fun onLoadFailed(code: Int) {}
}
