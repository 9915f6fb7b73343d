/*
 * Only showWallPapers must be implemented. Position changes and load failures default to doing
 * nothing.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 壁纸列表（4K 列表、首页每日推荐条）的视图回调
 */
interface WallPaperListView {
    fun showWallPapers(wallPapers: ArrayList<WallPaperBean>)

    /** 当前展示的位置变化 */
    fun onPositionChanged(position: Int) {}

    fun onLoadFailed(code: Int) {}
}
