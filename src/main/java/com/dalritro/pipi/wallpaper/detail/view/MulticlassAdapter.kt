/*
 * Binds a list of wallpaper entries: an entry flagged isOccupy shows the add panel, and any other
 * entry shows its resized cover image. Each item's close icon passes the holder's current position
 * to a callback set through setOnCloseListener. Every bound holder and item is kept in boundItems
 * by layout position.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BoundItem
import unnamed.ItemCallback
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class MulticlassAdapter :
    BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {

    /**
     * Stays null until setOnCloseListener is called, and close taps before then do nothing.
     */
    private var listener: ItemCallback<Int>? = null
    var boundItems = HashMap<Int, BoundItem>()

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Logs the bound position and wallpaper name on every bind.
        Tag.logAndToast("${StringDecoderFacade.decodeString("")}${holder.layoutPosition}${StringDecoderFacade.decodeString("")}${item.wallpaperName}")
        val clAdd = holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd)
        if (item.isOccupy) {
            clAdd.visibility = View.VISIBLE
        } else {
            clAdd.visibility = View.GONE
            // Uses the resized image rather than the full wallpaper image for the cover.
            ImageLoader4.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
        // A later bind at the same position overwrites the earlier entry.
        boundItems[holder.layoutPosition] = BoundItem(holder, item)
        holder.itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows any moves
            // since the item was bound.
            Tag.logAndToast("${StringDecoderFacade.decodeString("")}${holder.layoutPosition}")
            if (null != listener) {
                listener!!.call(holder.layoutPosition)
            }
        }
    }

    fun setOnCloseListener(listener: ItemCallback<Int>) {
        this.listener = listener
    }
}
