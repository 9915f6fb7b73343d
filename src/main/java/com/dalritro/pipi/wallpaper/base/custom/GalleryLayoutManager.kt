/*
 * Scales and fades each visible child of a horizontal LinearLayoutManager after every layout pass
 * and every horizontal scroll, by how far the child's centre lies from the middle of the list; no
 * state is kept between calls.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Horizontal gallery of the multi-class wallpapers: the item at the centre is full size, the others
 * shrink and fade with their distance from it.
 */
class GalleryLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val center = width / 2f
        // Width is 0 before the first measure; returning here avoids dividing by zero below.
        if (center <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            // With a width of 1000, the centre is 500; a child centred at 250 gets fraction 0.5,
            // scale 0.9 and alpha 0.8. At the middle, scale and alpha are 1. At the edge or
            // beyond, the fraction is capped at 1, giving scale 0.8 and alpha 0.6.
            val fraction = min(1f, abs(center - childCenter) / center)
            val scale = 1f - MIN_SCALE_DROP * fraction
            child.scaleX = scale
            child.scaleY = scale
            child.alpha = 1f - MIN_ALPHA_DROP * fraction
        }
    }

    private companion object {
        const val MIN_SCALE_DROP = 0.2f
        const val MIN_ALPHA_DROP = 0.4f
    }
}
