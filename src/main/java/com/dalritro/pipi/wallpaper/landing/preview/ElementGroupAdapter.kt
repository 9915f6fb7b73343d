/*
 * Binds each LandingElementGroupBean to a row with a thumbnail and a group name. The row whose
 * layout position equals selectedPosition has its image marked selected, and the layout can style
 * that state. Changing the selection redraws every row.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import unnamed.ImageLoader4

/**
 * 落地壁纸的元素组选择条：每组一张缩略图和组名，选中的一组带边框
 */
class ElementGroupAdapter :
    BaseQuickAdapter<LandingElementGroupBean, BaseViewHolder>(R.layout.item_landing_element_group) {

    /**
     * Setting this refreshes every row, so both the old and the new selection redraw; for example,
     * going from 0 to 2 unmarks the first row and marks the third.
     */
    var selectedPosition: Int = 0
        /**
         * The JvmName renames avoid a clash with the explicit getSelectedPosition and
         * setSelectedPosition, which share the same JVM signatures.
         */
        @JvmName("selectedPositionValue") get
        @JvmName("selectedPositionUpdate") set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getGroups(): List<LandingElementGroupBean> = data

    /**
     * setNewData replaces the whole list, so the old selected index stays as it is and may now
     * point at a different group.
     */
    fun setGroups(groups: MutableList<LandingElementGroupBean>) {
        setNewData(groups)
    }

    override fun convert(holder: BaseViewHolder, item: LandingElementGroupBean) {
        val image = holder.itemView.findViewById<ImageView>(R.id.imgElementGroup)
        ImageLoader4.with(context).load(item.imgUrl ?: "").into(image)
        // The check uses the layout position, so the marked row follows the position and not the
        // item.
        image.isSelected = holder.layoutPosition == selectedPosition
        holder.itemView.findViewById<TextView>(R.id.tvElementGroup).text = item.groupName ?: ""
    }
}
