/*
 * Lists tag groups as header labels, writing each group's name into tvTag. The label gets one of
 * three backgrounds, picked at random on every bind, so the same label can change colour when it
 * is rebound.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

class HotListHeaderAdapter:
    BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {

    /**
     * 随机设置标签背景
     */
    private fun setRandomTagBackground(tvTag: TextView) {
        // Math.random() is in [0, 1), so multiplying by 3 and truncating gives 0, 1 or 2. For
        // example, 0.7 gives 2.1, which picks the third background.
        when ((3 * Math.random()).toInt()) {
            0 -> tvTag.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            1 -> tvTag.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            2 -> tvTag.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
            else -> tvTag.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
        }
    }

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTag).text = item.name
        val tvTag = holder.itemView.findViewById<TextView>(R.id.tvTag)
        setRandomTagBackground(tvTag)

    }


}
