/*
 * A horizontal slider drawn on a path through the vertical middle of the view. progress is a 0–1
 * fraction of the path length. onSizeChanged builds trackPath and sets it on trackMeasure, and
 * every draw and drag reads that measured length. onDraw paints the track, overlays the filled
 * segment, draws the thumb, then reports floor(100 × progress) to the listener. Touch moves the
 * thumb by the change in x between events, clamped to the track, and writes progress, which
 * triggers a redraw.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import kotlin.math.floor
import kotlin.math.min
import unnamed.StringDecoderFacade

// 继承 View
class DragProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // 進度条PATH
    private var trackPath: Path? = null

    // 段落 PATH
    private var segmentPath: Path? = null

    // 曲線路径工具类 线段长度
    private var trackMeasure: PathMeasure? = null

    // 滑块范围
    private var thumbRect: RectF? = null

    // 滑动位置
    private var dragStartX = 0F

    // 是否可以滑动
    private var dragging = false

    // 线条宽度
    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()

    // 进度条大小
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()

    // 需要画得东西
    private var progressPaint: Paint? = null
    private var thumbOuterPaint: Paint? = null
    private var thumbInnerPaint: Paint? = null
    private var textPaint: Paint? = null
    private var fontMetrics: Paint.FontMetricsInt? = null

    // 进度条底色
    private val trackColor = Color.parseColor(StringDecoderFacade.decodeString(""))

    // 已完成进度颜色
    private val progressColor = Color.parseColor(StringDecoderFacade.decodeString(""))

    // 滑块外圈颜色
    private val thumbColor = Color.parseColor(StringDecoderFacade.decodeString(""))

    // 滑块内圈颜色
    private val thumbInnerColor = Color.WHITE

    // 当前进度 0~1
    var progress: Float = 0.5f
        set(value) {
            // The setter does not clamp, so a caller can store values outside 0–1. Only the drag
            // path clamps. Every assignment redraws, so the listener is notified again.
            field = value
            invalidate()
        }


    private val textSize: Float = 30f

    private val textColor = Color.WHITE

    private val thumbBorderWidth = 10f

    private val defaultHeight: Float = 20f

    private val defaultWidth: Float = 10f

    private val reservedText = StringDecoderFacade.decodeString("")

    // 滑动接口类
    private var progressListener: ProgressListener? = null

    init {
        // init runs after the property initializers above it, so strokeWidth and the colors are
        // already set when the paints copy them.
        initPaints()
    }

    private fun initPaints() {
        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            //设置线与线相交处样式为圆弧
            strokeJoin = Paint.Join.ROUND
            //设置线的两边为圆弧
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            // The qualified name is needed because inside apply a bare strokeWidth would refer to
            // the Paint's own property.
            strokeWidth = this@DragProgressBar.strokeWidth
        }

        thumbOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }

        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbInnerColor
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
            strokeWidth = 1f
        }

        fontMetrics = textPaint?.fontMetricsInt

        trackPath = Path()



        segmentPath = Path()

        trackMeasure = PathMeasure()

    }


    private fun drawProgress(canvas: Canvas) {
        // 清空路径 因为每次重绘都是基于这个绘制的
        segmentPath!!.reset()
        // 绘制一圈的总路径
        progressPaint!!.color = trackColor
        // The same paint draws twice: the full track in trackColor first, then the segment in
        // progressColor over it.
        canvas.drawPath(trackPath!!, progressPaint!!)
        // 计算当前进度对应的长度
        val currentDestance = trackMeasure!!.length * progress

        // 截取指定长度的画布，从 0 长到 currentDestance
        trackMeasure!!.getSegment(0f, currentDestance, segmentPath, true)
        // 绘制选定的长度 当前进度的线条
        progressPaint!!.color = progressColor
        canvas.drawPath(segmentPath!!, progressPaint!!)
    }

    private fun drawThumb(canvas: Canvas) {
        // 当前进度距离左边多少距离
        val drawPosition = trackMeasure!!.length * progress
        // 当前进度距离左边距离 + 半圆位置 即为当前 X轴位置
        val cx = drawPosition + thumbSize / 2
        // Y 轴位置
        val cy = height / 2f
        // 开始绘制点
        val left = cx - thumbSize / 2
        val top = cy - thumbSize / 2
        val right = cx + thumbSize / 2
        val bottom = cy + thumbSize / 2
        // 滑动点 画图位置
        thumbRect = RectF(left, top, right, bottom)
        // 画滑块外圈
        thumbRect?.centerX()?.let {
            thumbRect?.centerY()?.let { it1 ->
                canvas.drawCircle(
                    it,
                    it1, thumbSize / 2, thumbOuterPaint!!
                )
            }
        }
        // 滑块内圈半径
        val innerRadius = thumbSize / 2 - ConvertUtils.dp2px(4f)
        // 画点击图标 圆背景色
        thumbRect?.centerX()?.let {
            thumbRect?.centerY()?.let { it1 ->
                canvas.drawCircle(
                    it,
                    it1, innerRadius, thumbInnerPaint!!
                )
            }
        }
    }

    private fun notifyProgress(canvas: Canvas) {
        // This runs on every redraw, even when progress has not changed. floor truncates, so 0.505
        // reports 50.
        progressListener?.onProgressChanged(changed = floor(100 * progress).toInt())
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // 根据测量模式决定使用外部传入的高度还是默认高度
        return if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            // Without an exact height, the view is as tall as the thumb (16dp).
            thumbSize.toInt()
        }
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        // 获取宽度测量模式
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // 从宽度测量模式中获取测量尺寸
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // 判断测量模式是否为精确模式（Exactly）
        if (widthMode != MeasureSpec.EXACTLY) {
            // 如果不是精确模式，
            return min(widthSize, 200)
        }

        // 返回测量宽度
        return widthSize
    }

    // 触摸分发
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //  请求父View不要拦截这次事件
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas = canvas)
        drawThumb(canvas = canvas)
        notifyProgress(canvas = canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpec = measureWidth(widthMeasureSpec = widthMeasureSpec)
        val heightSpec = measureHeight(heightMeasureSpec = heightMeasureSpec)
        setMeasuredDimension(widthSpec, heightSpec)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath!!.reset()
        // The track is inset half a thumb at each end, so the thumb circle stays inside the view
        // at 0 and at 1. Its length is w − thumbSize.
        trackPath!!.moveTo(thumbSize/2, h / 2f)
        trackPath!!.lineTo(w - thumbSize/2, h / 2f)

        // 注意 强制关闭自动关闭路径连接
        trackMeasure!!.setPath(trackPath, false)

        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 判断是否点中进度条指示器
                if (thumbRect?.contains(event.x, event.y) == true) {
                    dragStartX = event.x
                    dragging = true
                }

            }

            MotionEvent.ACTION_MOVE -> {
                // 判断是否点中进度条指示器
                if (dragging) {
                    // 移动多少距离
                    val drawPosition = event.x - dragStartX
                    // 获取距离左边多少距离
                    var currentPosition = trackMeasure!!.length * progress + drawPosition
                    // 校验
                    currentPosition = when {
                        currentPosition < 0 -> 0F
                        currentPosition > trackMeasure!!.length -> trackMeasure!!.length
                        else -> currentPosition
                    }
                    progress = currentPosition / trackMeasure!!.length
                    invalidate()
                    // Resetting the anchor makes the next move add only its own change, not the
                    // total from the press.
                    dragStartX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
            }

        }
        // Returning true only while dragging keeps later events of a drag gesture coming to this
        // view.
        return dragging
    }

    // 设置回调
    fun setProgressCallBack(progressCallBack: ProgressListener) {
        // Only one listener is kept; setting a new one replaces the old.
        progressListener = progressCallBack
    }

    /** The progress listener under the name the decorate page uses. */
    interface ProgressCallBack : ProgressListener

    /**
     * changed is an integer percentage, 0 to 100 while progress stays within 0–1.
     */
    interface ProgressListener {
        fun onProgressChanged(changed: Int)
    }

}
