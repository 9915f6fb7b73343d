/*
 * Binds a list of AirpodsItem rows, each showing its style image and marking one row as selected
 * by adapter position. A "used" label appears on rows whose widget code matches the stored code.
 * Both setters redraw the whole list, and getSelectedItem reads the data at the stored position.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.AirpodsItem

/**
 * AirPod耳机样式适配器
 *
 * 用于显示AirPod耳机样式的选择列表，并标识当前使用的样式。
 *
 * 主要功能：
 * - 显示AirPod耳机样式列表
 * - 支持选择指定样式（带选中状态）
 * - 标识当前使用的样式
 * - 获取当前选中项
 *
 */
class AirpodsStyleAdapter : BaseQuickAdapter<AirpodsItem, BaseViewHolder>(R.layout.item_airpods_style) {

    /**
     * Starts at 0, so the first item counts as selected until setSelectedPosition is called.
     */
    private var selectedPosition = 0
    private var widgetCode:String = ""

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: AirpodsItem) {
        val airpodsStyle = item.style
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).setImageResource(airpodsStyle.resId)
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).isSelected = selectedPosition == holder.layoutPosition

        // An empty widgetCode matches no row, so no label shows until setWidgetCode receives a
        // non-empty code.
        holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility =
            if (widgetCode.isNotEmpty() && widgetCode == item.widgetInfo.widgetCode) View.VISIBLE else View.GONE
    }

    fun setWidgetCode(widgetCode: String) {
        this.widgetCode = widgetCode
        notifyDataSetChanged()
    }

    fun getSelectedItem(): AirpodsItem? {
        // Returns null only when the list is empty, so the caller must keep selectedPosition below
        // data.size.
        return if (data.isEmpty()) null else data[selectedPosition]
    }
}
