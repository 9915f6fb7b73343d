package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** What the wallpaper detail page opens with: the wallpapers it pages through and the one to show first. */
class DetailArgs(val wallPapers: List<WallPaperBean>, val localPosition: Int) {
    fun getItems(): ArrayList<WallPaperBean> = ArrayList(wallPapers)
    fun getPosition(): Int = localPosition
}
