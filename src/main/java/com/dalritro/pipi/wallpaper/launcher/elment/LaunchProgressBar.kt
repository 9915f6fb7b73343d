/*
 * Custom view that draws a pill-shaped progress bar: a rounded background track and a rounded fill
 * whose length follows a 0–100 progress value. onMeasure takes the bar's width and height straight
 * from the measure specs. Those sizes drive both drawing and setCurProgress, which turns a
 * percentage into a fill length and redraws. startProgressAnimation animates the value from 0 to
 * 95 over 1500 ms and can notify a listener when 95 is reached.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar : View {


    /**
     * These are default sizes in px converted from dp; onMeasure replaces both, so they only
     * matter before the first measure pass.
     */
    private var barWidth: Int = ConvertUtils.dp2px(218f)

    /**
     * 默认进度条高度
     */
    private var barHeight = ConvertUtils.dp2px(10f)

    /**
     * 背景画笔
     */
    private var backgroundPaint: Paint = Paint()

    /**
     * 进度绘制
     */
    private var progressPaint: Paint = Paint()

    /**
     * 当前进度条
     */
    private var progressWidth = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        backgroundPaint.color =
            ColorUtils.getColor(R.color.launch_progress_bar_bg)
        progressPaint.color =
            ColorUtils.getColor(R.color.launch_progress_bar_progress)
    }

    /**
     * Each shape is two end circles of radius barHeight/2 joined by a rectangle. The fill reuses
     * the same shape, so at progress 0 it is a single circle at the left end.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 画背景、左圆
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, backgroundPaint)
        // 画背景、中间
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barWidth.toFloat() - barHeight / 2,
            barHeight.toFloat(),
            backgroundPaint
        )
        // 画背景、右圆
        canvas?.drawCircle(
            barWidth.toFloat() - barHeight / 2f,
            barHeight / 2f,
            barHeight / 2f,
            backgroundPaint
        )

        // 画进度条、左圆
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, progressPaint)
        // 画进度条
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barHeight / 2f + progressWidth,
            barHeight.toFloat(),
            progressPaint
        )
        // 画进度条、右圆
        canvas?.drawCircle(
            barHeight / 2f + progressWidth,
            barHeight / 2f,
            barHeight / 2f,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Each spec's size is taken whatever its mode, and barHeight also becomes the end-cap
        // diameter used in onDraw.
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(barWidth, barHeight)
    }

    /**
     * 设置进度
     * 0-100
     */
    fun setCurProgress(progress: Float) {
        // barHeight is subtracted because the end caps add half its height on each side. For
        // example, width 228, height 10 and progress 50 give 109, which puts the fill's right cap
        // centre at 114, the bar's midpoint.
        progressWidth = (barWidth - barHeight) * (progress / 100f)
        invalidate()
    }

    /**
     * 启动加载动画
     */
    fun startProgressAnimation(onCompleteListener: OnCompleteListener? = null) {
        val progressA = ValueAnimator.ofFloat(0f, 95f).apply {
            // 设置动画监听器
            addUpdateListener { animation ->
                run {
                    val progress = animation?.animatedValue as Float
                    // 设置进度
                    setCurProgress(progress)
                    // The animator finishes on its exact end value, so this fires once, on the
                    // last frame; the bar stops at 95 and nothing here advances it to 100.
                    if (progress == 95f) {
                        onCompleteListener?.onComplete()
                    }
                }
            }
            // 设置动画参数
            duration = 1500
        }
        progressA.start()
    }

    interface OnCompleteListener {
        /**
         * 动画完成
         *
         */
        fun onComplete()
    }
}
