/*
 * Scales each child of this horizontal gallery while it is drawn. The child whose content is
 * centred is shown at full size, and children shrink linearly toward 0.5 as they move to either
 * side. The scale is recomputed in drawChild, so it follows the scroll on every frame without a
 * scroll listener.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.StringDecoderFacade

/**
 * 画廊RecyclerView
 * 缩放效果：居中的子项为1.0，越靠两侧越小，最小为0.5
 */
class GalleryRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 最小缩放比例
    private val minScale = 0.5f

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val spaceWidth = child.width - child.paddingLeft - child.paddingRight
        val spaceHeight = child.height - child.paddingTop - child.paddingBottom
        val width = this.width

        // 只要控件宽度大于itemWidth时，才去执行缩放算法
        if (width <= child.width) {
            // When the list is no wider than the child, no scale is set, so the child keeps
            // whatever scale it was given on its last draw.
            return super.drawChild(canvas, child, drawingTime)
        }

        // 中心为1.0，两边最小是0.5
        val maxScale = 1.0f
        val minScale = this.minScale

        // 子项居中时的left
        val childCenterX = (width - spaceWidth) / 2
        val childL = child.left
        Log.d(
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode("") + child.hashCode() + StringDecoderFacade.decode("") + childL
        )
        val d1 = Math.abs(childL - childCenterX)

        // 控件的左侧在中心左侧 或 控件的右侧在中心右侧
        val mixPlus = if (childL <= childCenterX) {
            (spaceWidth + childL)
        } else (width - childL)

        // This reduces to mixPlus/(width+spaceWidth)+0.5. For example, with width 1000 and
        // spaceWidth 400 the centred left is 300. A left of 300 gives mixPlus 700 and scale 1.0, a
        // left of 0 gives 400 and about 0.79, and a left of -400 or 1000 gives 0 and 0.5.
        val scale = 2 * (maxScale - minScale) * mixPlus / (width + spaceWidth) + minScale

        // The pivot is half the padding-free size, measured from the child's own left and top, so
        // the child shrinks around that point.
        child.pivotX = (spaceWidth / 2).toFloat()
        child.pivotY = (spaceHeight / 2).toFloat()
        child.scaleX = scale
        child.scaleY = scale
        return super.drawChild(canvas, child, drawingTime)
    }

}
