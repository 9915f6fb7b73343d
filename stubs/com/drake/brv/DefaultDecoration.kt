// Stand-in for BRV (com.github.liangjingkanji:BRV, served only by JitPack): the divider decoration, here as
// plain spacing between items in the chosen orientation.
package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration : RecyclerView.ItemDecoration() {

    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    private var size = 1

    /** The divider's width, in pixels, or in dp when [dp] is set. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = width
        this.dp = dp
    }

    private var dp = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0 && orientation != DividerOrientation.GRID) return
        val px = if (dp) (size * view.resources.displayMetrics.density).toInt() else size
        when (orientation) {
            // a horizontal divider lies between rows, a vertical one between columns (as BRV names them)
            DividerOrientation.HORIZONTAL -> if ((parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
                    ?.orientation == RecyclerView.HORIZONTAL) outRect.left = px else outRect.top = px
            DividerOrientation.VERTICAL -> outRect.left = px
            DividerOrientation.GRID -> {
                outRect.top = px
                outRect.left = px
            }
        }
    }
}
