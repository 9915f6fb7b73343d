/*
 * Draws a battery-style bar of ten equal segments inside a FrameLayout. Both constructors store
 * the context and call initAttributes, which creates the shared Paint and reads the two colors
 * from the ChargeProgressView styleable. setProgress turns a value into a count of filled segments
 * and requests a redraw. onDraw then paints all ten segments in the background color and
 * overpaints the first ones in the progress color.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

class ChargeProgressView : FrameLayout {

    private var progress = 0
    private var paint: Paint? = null
    private var backgroundColor = 0
    private var progressColor = 0
    private var context: Context

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        this.context = context
        initAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        initAttributes(attrs)
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) { // 绘制十段进度条
        super.onDraw(canvas)
        // The width is split into 13 units. Ten bars of one unit plus nine gaps of a third unit
        // add up to exactly 13, so the last bar ends at the right edge. For example, width 130
        // gives bars 10 wide and gaps of about 3.33.
        val pxWith = width.toFloat() / 13
        val pxPadding = pxWith / 3
        paint!!.color = backgroundColor
        paint!!.isAntiAlias = true
        for (i in 0..9) {
            canvas.drawRect(
                i * pxWith + i * pxPadding, 0f, (i + 1) * pxWith + i * pxPadding,
                height.toFloat(), paint!!
            )
        }
        paint!!.color = progressColor
        for (j in 0 until getProgress()) {
            canvas.drawRect(
                j * pxWith + j * pxPadding, 0f, (j + 1) * pxWith + j * pxPadding,
                height.toFloat(), paint!!
            )
        }
    }

    fun setProgress(progress: Int) {
        // Integer division maps 0..100 to whole segments, so 57 becomes 5 and any value under 10
        // fills none.
        this.progress = progress / 10
        invalidate()
    }

    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.ChargeProgressView
        )
        backgroundColor = arr.getColor(
            R.styleable.ChargeProgressView_backgroundColor,
            Color.parseColor(StringDecoderFacade.decode(""))
        )
        progressColor = arr.getColor(R.styleable.ChargeProgressView_progressColor, Color.parseColor(StringDecoderFacade.decode("")))
    }
}
