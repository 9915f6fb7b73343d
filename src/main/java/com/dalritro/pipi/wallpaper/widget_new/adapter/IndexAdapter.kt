/*
 * Shows one dot per page in a horizontal RecyclerView: black for the page at selectedPosition,
 * gray for all others. The private constructor leaves create as the only way to build the adapter.
 * create fills the list with page indexes, sets a horizontal LinearLayoutManager and attaches the
 * adapter. selectPosition moves the highlight by redrawing every dot.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 页面指示器适配器
 *
 * 每一页对应一个圆点，当前选中页显示黑色圆点，其余显示灰色圆点。
 *
 * 主要功能：
 * - 根据页数创建指示点
 * - 支持手动选择指定页面位置
 * - 提供工厂方法快速创建并配置RecyclerView
 *
 */
class IndexAdapter private constructor() : BaseQuickAdapter<Any?, BaseViewHolder>(
    R.layout.item_widget_detail_index_adapter
) {

    /**
     * Assigning this directly does not redraw the dots; selectPosition does.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Items are the Int page indexes added by create, so any other item type would fail this
        // cast.
        val position = item as Int
        updateIndicator(holder, position)
    }

    fun updateIndicator(holder: BaseViewHolder, position: Int) {
        // The dot's current adapter position picks its color. For example, with selectedPosition 2
        // the third dot is black and the rest are gray.
        val drawableId = if (selectedPosition == holder.layoutPosition) {
            R.drawable.bg_circle_black
        } else {
            R.drawable.bg_circle_gray
        }
        holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(drawableId)
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    companion object {
        fun create(mContext: Context, rvIndex: RecyclerView, pageSize: Int): IndexAdapter {
            val indexList: MutableList<Any?> = ArrayList()
            // With pageSize 3 the list is [0, 1, 2] and three dots appear; a pageSize of 0 or less
            // gives no dots.
            for (i in 0 until pageSize) {
                indexList.add(i)
            }
            rvIndex.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val adapter = IndexAdapter()
            rvIndex.adapter = adapter
            adapter.setList(indexList)
            return adapter
        }
    }
}
