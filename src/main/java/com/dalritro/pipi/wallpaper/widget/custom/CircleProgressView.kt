/*
 * Draws a circular progress ring with a rounded tip at the arc's end and optional centered text,
 * inside a FrameLayout. Both constructors store the context and call initAttributes. That method
 * creates the one Paint used throughout and reads the colors, bold flag and stroke width from the
 * CircleProgressBar styleable. setProgress caps the value at 100 and derives the sweep angle, and
 * setText stores the label; each requests a redraw. onDraw reuses the same Paint, changing its
 * color, style and width step by step.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

class CircleProgressView : FrameLayout {
    private var paint: Paint? = null
    private var baseColor = 0
    private var ringColor = 0
    private var progressColor = 0
    private var textColor = 0
    private var placeholderColor = 0
    private var textSize = 0f

    /**
     * 是否字体加粗
     */
    private var bold = false
    private var strokeWidth = 0
    private var progress = 0
    private var text: String? = null
    private var sweepAngle = 0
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

    @TargetApi(21)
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

    fun getText(): String? = text

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) { // 绘制一个圆环
        super.onDraw(canvas)
        // Only the width is used, so the ring assumes a square view. The circle is inset by half
        // the stroke so that the stroke's outer edge meets the view edge. For example, width 200
        // and stroke 8 give center 100 and path radius 96.
        val radius = width / 2
        val innerRadius = radius - strokeWidth / 2
        paint!!.color = ringColor
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), innerRadius.toFloat(), paint!!)
        paint!!.color = progressColor
        val oval = RectF((radius - innerRadius).toFloat(), (radius - innerRadius).toFloat(), (radius + innerRadius).toFloat(), (radius
                + innerRadius).toFloat())
        // Starting at -90 degrees puts the arc's start at twelve o'clock, and it sweeps clockwise.
        canvas.drawArc(oval, -90f, sweepAngle.toFloat(), false, paint!!)
        // The canvas is rotated about the center to the arc's end angle and shifted out by
        // innerRadius. This places a filled dot of stroke diameter at the tip, and restore then
        // undoes the rotation.
        canvas.save()
        paint!!.style = Paint.Style.FILL
        canvas.translate(radius.toFloat(), radius.toFloat())
        canvas.rotate((sweepAngle - 90).toFloat())
        canvas.translate(innerRadius.toFloat(), 0f)
        canvas.drawCircle(0f, 0f, strokeWidth / 2f, paint!!)
        canvas.restore()
        canvas.translate(radius / 1f, radius / 1f)
        paint!!.strokeWidth = 0f
        paint!!.color = textColor
        if (bold) {
            paint!!.typeface = Typeface.DEFAULT_BOLD
        }
        if (!TextUtils.isEmpty(text)) {
            // The text size shrinks as the text grows; for example, path radius 96 with a
            // 3-character string gives 32px. The baseline at textSize/2 lowers the text about
            // halfway so it sits near the center.
            textSize = innerRadius / text!!.length.toFloat()
            paint!!.textSize = textSize
            val textWidth = paint!!.measureText(text)
            canvas.drawText(text!!, -textWidth / 2, textSize / 2, paint!!)
        }
    }

    fun setProgress(progress: Int) {
        if (progress > MAX_PROGRESS) {
            this.progress = MAX_PROGRESS
            sweepAngle = 360
        } else {
            this.progress = progress
            // Integer arithmetic, e.g. 45 gives 45*360/100 = 162 degrees.
            sweepAngle = progress * 360 / MAX_PROGRESS
        }
        invalidate()
    }

    fun setText(mText: String?) {
        text = mText
        invalidate()
    }


    fun initAttributes(attrs: AttributeSet?) {
        paint = Paint()
        val arr = context.obtainStyledAttributes(attrs,
            R.styleable.CircleProgressBar
        )
        ringColor = arr.getColor(R.styleable.CircleProgressBar_ringColor, Color.parseColor(StringDecoderFacade.decode("")))
        baseColor = arr.getColor(R.styleable.CircleProgressBar_baseColor, resources.getColor(R.color.blue))
        progressColor = arr.getColor(
            R.styleable.CircleProgressBar_progressColor,
            Color.parseColor(StringDecoderFacade.decode(""))
        )
        bold = arr.getBoolean(R.styleable.CircleProgressBar_textBold, false)
        textColor = arr.getColor(R.styleable.CircleProgressBar_textColor, Color.BLACK)
        strokeWidth = arr.getDimensionPixelOffset(
            R.styleable.CircleProgressBar_strokeWidth,
            ConvertUtils.dp2px(4f)
        )
        arr.recycle()
    }

    companion object {
        private const val MAX_PROGRESS = 100
    }
}
