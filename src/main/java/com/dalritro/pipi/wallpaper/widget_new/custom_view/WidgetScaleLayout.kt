/*
 * Lays every child out at a fixed widget size in pixels, centred, and scales it about its own
 * centre so the whole widget fits the container. setCategory derives that size from the digits of
 * the category times a cell size, and setForceWidgetSize sets it directly; both request a new
 * layout. While either dimension is zero or less, measuring and layout fall back to plain
 * FrameLayout behaviour.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Shows a widget preview at its home-screen size scaled to fit this container. The size comes from the widget
 * category ("4x2", "42": columns and rows of launcher cells) or is forced in pixels.
 */
class WidgetScaleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var widgetWidth = 0
    private var widgetHeight = 0
    private var interceptTouch = false
    private var visibilityListener: (() -> Unit)? = null

    fun setCategory(category: String?) {
        // Example: "4x2" gives the digits "42", so 4 columns and 2 rows. "2" gives 2 by 2 because
        // rows default to columns, and a category with no digits gives 2 by 2.
        val digits = category.orEmpty().filter { it.isDigit() }
        val columns = digits.getOrNull(0)?.digitToInt() ?: 2
        val rows = digits.getOrNull(1)?.digitToInt() ?: columns
        // A cell is 74 dp; at density 3 that is 222 px, so "4x2" becomes 888 by 444 px.
        val cell = (CELL_DP * resources.displayMetrics.density).toInt()
        widgetWidth = columns * cell
        widgetHeight = rows * cell
        requestLayout()
    }

    fun setForceWidgetSize(size: IntArray) {
        // Expects at least two entries: width, then height, in pixels.
        widgetWidth = size[0]
        widgetHeight = size[1]
        requestLayout()
    }

    fun setForceInterceptTouchEvent(intercept: Boolean) {
        interceptTouch = intercept
    }

    fun setOnWindowVisibilityChangedListener(listener: () -> Unit) {
        visibilityListener = listener
    }

    /**
     * When forced, touches go to this layout instead of the preview's children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        interceptTouch || super.onInterceptTouchEvent(ev)

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visibilityListener?.invoke()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (widgetWidth <= 0 || widgetHeight <= 0) return
        // Children are measured again at exactly the widget size, whatever spec the container got,
        // so they lay themselves out as they would on the home screen.
        val childWidth = MeasureSpec.makeMeasureSpec(widgetWidth, MeasureSpec.EXACTLY)
        val childHeight = MeasureSpec.makeMeasureSpec(widgetHeight, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(childWidth, childHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (widgetWidth <= 0 || widgetHeight <= 0) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        val width = right - left
        val height = bottom - top
        // The smaller ratio keeps the whole widget visible. For example, a 444 by 300 px container
        // holding 888 by 444 gives min(0.5, 0.68) = 0.5. A ratio of zero falls back to 1.
        val scale = minOf(width.toFloat() / widgetWidth, height.toFloat() / widgetHeight).takeIf { it > 0f } ?: 1f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The unscaled child is centred (x is negative when it is wider than the container),
            // and scaling about its centre keeps it centred.
            val x = (width - widgetWidth) / 2
            val y = (height - widgetHeight) / 2
            child.layout(x, y, x + widgetWidth, y + widgetHeight)
            child.pivotX = widgetWidth / 2f
            child.pivotY = widgetHeight / 2f
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private companion object {
        const val CELL_DP = 74f
    }
}
