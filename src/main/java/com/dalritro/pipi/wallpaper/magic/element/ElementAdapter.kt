/*
 * Binds ElementBean rows into a list with one highlighted selection. Each icon loads from a local
 * cache file when it exists, and from the bean's imgUrl otherwise. selectedPosition starts at 0,
 * so the first row is highlighted until changed. setSelectedPosition rebinds every row.
 * setSelectedPositionSilently only updates the field, so the highlight moves on the next bind.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class ElementAdapter: BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list) {
    // 用于记录当前选中的位置
    private var selectedPosition: Int = 0

    /**
     * Cache directory is read once, when the adapter is constructed.
     */
    private var materialDir = WallPaperModuleHelper.getAppCacheSubDirB()

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        // 更新选中的位置，并通知 adapter 刷新所有项
        selectedPosition = position
        notifyDataSetChanged()
    }

    // 只更新选中的位置，不刷新列表
    fun setSelectedPositionSilently(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, bean: ElementBean) {
        // 1. 元素icon
        val sb = StringBuffer(materialDir).append(bean.materialNo).append(StringDecoderFacade.sd(""))
        val file = File(sb.toString())
        if (file.exists()) {
            ImageLoader4.with(context).load(file).into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        } else {
            ImageLoader4.with(context).load(bean.imgUrl).into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        }

        // 2. 选中状态和未选中状态
        val pos: Int = holder.layoutPosition //拿到位置
        // Both branches set both views because recycled holders keep earlier state. Example: with
        // selectedPosition 2, row 2 shows the confirm mark and the bordered dark background, and
        // every other row hides the mark and gets the light background.
        if (selectedPosition == pos) {
            //设置当前的布局变化
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(
                R.drawable.bg_ff000000_c8_s1
            )
        } else {
            //设置默认的布局恢复原来
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(
                R.drawable.bg_b3ffffff_c8
            )
        }
    }

}
