package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A list row bound to its wallpaper: the video pages find the row's views to play the wallpaper in. */
class BoundItem(
    @get:JvmName("holderValue") val holder: BaseViewHolder,
    val item: WallPaperBean
) {
    fun getHolder(): BaseViewHolder = holder
    fun getBean(): WallPaperBean = item
}
