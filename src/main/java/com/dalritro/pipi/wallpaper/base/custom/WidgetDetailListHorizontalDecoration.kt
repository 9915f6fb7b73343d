/*
 * Item decoration for a horizontal RecyclerView that spaces items by rewriting each child's
 * margins instead of filling outRect. The first item gets a leading margin and the last a trailing
 * margin that centre it on screen. The gap between two neighbouring items is twice itemSpacing.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils

import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class WidgetDetailListHorizontalDecoration(var context: Context, startPo: WidgetEntity, endPo: WidgetEntity) : RecyclerView.ItemDecoration() {

    /**
     * Computed once, on first use, from the screen width at that time.
     */
    private val startDis: Int by lazy { computeOffset(startPo) }
    private val endDis: Int by lazy { computeOffset(endPo) }

    private var itemSpacing = ConvertUtils.dp2px(20f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val count = parent.adapter!!.itemCount
        // With a single item, index 0 also equals count - 1, but the first branch wins, so its
        // right margin is itemSpacing, not endDis.
        when (index) {
            0 -> {
                layoutParams.setMargins(startDis, 0, itemSpacing, 0)
            }
            count - 1 -> {
                layoutParams.setMargins(itemSpacing, 0, endDis, 0)
            }
            else -> {
                layoutParams.setMargins(itemSpacing, 0, itemSpacing, 0)
            }
        }
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }

    /**
     * 首尾item的外侧边距，使其在屏幕中居中
     */
    private fun computeOffset(info: WidgetEntity): Int {
        when (info.category) {
            StringDecoderFacade.decode(""), StringDecoderFacade.decode("") -> {
                // Half the screen width minus half the item width. For example, a 1080 px screen
                // and a 915 px dimension give 540 - 457 = 83 px.
                return ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305) / 2
            }
            else -> {
                return ScreenUtils.getScreenWidth() / 2 - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140) / 2
            }
        }
    }
}
