/*
 * Clips its inflated children to a rounded rectangle and, while selected, strokes that outline in
 * black. A single path is rebuilt from the measured size whenever the size changes or setRadius is
 * called. dispatchDraw uses that path both to clip the children and to draw the outline.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import kotlin.jvm.JvmOverloads

class CornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : RelativeLayout(context, attrs, defStyle) {
    private var cornerRadius = 0
    private val path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_4).toFloat()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        if (attrs != null) {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.CornerLayout)
            // Index 0 is the first attribute of the CornerLayout styleable, and a default of 0
            // gives square corners. The typed array is recycled right after reading.
            cornerRadius = attributes.getDimensionPixelOffset(0, 0)
            attributes.recycle()
        }
    }

    public override fun dispatchDraw(canvas: Canvas?) {
        // Clipping before super keeps the children inside the rounded shape. The outline is drawn
        // after them, so it sits on top, and only its inner half shows inside the clip.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
        if (isSelected && canvas != null) {
            canvas.drawPath(path, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting first stops the new rounded rectangle from being added onto the outline from
        // the previous size.
        path.reset()
        val rectF =
            RectF(0f, 0f, (measuredWidth * 1).toFloat(), (measuredHeight * 1).toFloat())
        path.addRoundRect(
            rectF,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    fun setRadius(radius: Int) {
        cornerRadius = radius
        path.reset()
        // If called before layout, the measured sizes are 0 and the path is empty until
        // onSizeChanged rebuilds it with the stored radius.
        val rectF =
            RectF(0f, 0f, (measuredWidth * 1).toFloat(), (measuredHeight * 1).toFloat())
        path.addRoundRect(
            rectF,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }
}
