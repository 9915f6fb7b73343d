/*
 * A load-more list adapter for made wallpapers. Each row's preview ImageView gets a background
 * color from a four-color cycle chosen by row position, and the item's resized image is then
 * loaded into the same view.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecoderFacade

class MakeHistoryAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // layoutPosition is read at bind time, so the color follows the row's current position
        // rather than the item.
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(getItemBackgroundColor(holder.layoutPosition))
        ImageLoader4.with(context).load(item.reSizeImg).into(holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }

    private fun getItemBackgroundColor(index: Int): Int {
        // Rows 0, 4 and 8 share one color, rows 1, 5 and 9 the next, and so on; the else branch is
        // reached only for a negative index, since -1 % 4 is -1 in Kotlin.
        return when (index % 4) {
            0 -> Color.parseColor(StringDecoderFacade.decode(""))
            1 -> Color.parseColor(StringDecoderFacade.decode(""))
            2 -> Color.parseColor(StringDecoderFacade.decode(""))
            3 -> Color.parseColor(StringDecoderFacade.decode(""))
            else -> Color.parseColor(StringDecoderFacade.decode(""))
        }
    }
}
