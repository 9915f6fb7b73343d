/*
 * An AppCompatImageView that draws a black 4dp stroke along a rounded rectangle with 8dp corners,
 * on top of its image, while it is selected. The path is rebuilt in onSizeChanged to cover the
 * full view bounds. Unlike QuickStartAppBar, the path is only stroked and the image itself is not
 * clipped. Its view cache keeps findViewById results keyed by id until clearViewCache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf

class SelectedImageView : AppCompatImageView {
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : super(context, attrs) {
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_4).toFloat()
    }

    /**
     * The border is drawn after super.onDraw so it sits on top of the image.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isSelected) {
            canvas?.drawPath(clipPath, borderPaint)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The corner radius is read from pipi_dp_8 on each size change.
        clipPath.addRoundRect(
            RectF(
                0F,
                0F,
                w.times(1.0F),
                h.times(1.0F)
            ),
            getDimensionPixelSizeOf(context, R.dimen.pipi_dp_8).toFloat(),
            getDimensionPixelSizeOf(context, R.dimen.pipi_dp_8).toFloat(),
            Path.Direction.CW
        )
    }

    fun clearViewCache() {
        viewCache.clear();
    }

    fun <V : View> findCachedViewById(id: Int): V? {
        // On a cache miss the lookup result is cached only when it is non-null.
        return viewCache[id] as? V ?: findViewById<V>(id)?.also { viewCache[id] = it }
    }

}
