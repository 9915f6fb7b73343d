package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pads the first and last item of a horizontal gallery so that each can sit at the centre. */
class HorizontalDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val itemWidth = view.layoutParams?.width?.takeIf { it > 0 } ?: view.measuredWidth
        val side = ((parent.width - itemWidth) / 2).coerceAtLeast(0)
        outRect.left = if (position == 0) side else 0
        outRect.right = if (position == count - 1) side else 0
    }
}
