package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal card gallery: the first and last cards get an outer margin that lets them stop at the
 * centre of the list, the others a small gap on each side.
 */
class HorizontalDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        val itemWidth = view.layoutParams?.width?.takeIf { it > 0 } ?: view.measuredWidth
        val edge = if (itemWidth > 0 && parent.width > itemWidth) (parent.width - itemWidth) / 2 else gap
        outRect.left = if (index == 0) edge else gap
        outRect.right = if (index == count - 1) edge else gap
    }
}
