/*
 * Binds one row of a step indicator, where each row has a numbered circle and a connector line.
 * Each row is drawn as completed or uncompleted by comparing its 1-based position with progress.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

class NewPeopleVipSetAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {

    /**
     * Count of completed steps. Rows whose 1-based number is at most this value show the completed
     * circle with no text.
     */
    var progress = 0

    //进度从0开始
    fun bindItem(holder: BaseViewHolder, item: Int) {
        val position = holder.layoutPosition
        val offset = position + 1
        val progressTV = holder.itemView.findViewById<TextView>(R.id.tvProgress)
        val progressLine = holder.itemView.findViewById<View>(R.id.vLine)
        // The first row has no step before it, so its connector line is removed from the layout.
        val lineHight = if (position == 0) View.GONE else View.VISIBLE
        progressLine.visibility = lineHight
        // With progress 2, rows 0 and 1 (numbers 1 and 2) are drawn completed with blank text,
        // while row 2 shows "3" on the uncompleted circle.
        if (offset > progress) {
            progressTV.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            progressTV.text = offset.toString()
            progressLine.setBackgroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
        } else {
            progressTV.setBackgroundResource(R.mipmap.new_status_circle_completed)
            progressTV.text = ""
            progressLine.setBackgroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
        }
    }


    override fun convert(holder: BaseViewHolder, item: Int) {
        bindItem(holder, item)
    }
}
