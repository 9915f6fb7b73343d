/*
 * Scales a ConstraintLayout and its children by scaleFactor, relative to the size the layout first
 * reported. onSizeChanged records that base size. Setting scaleFactor requests a layout. onMeasure
 * then forces an exact size of base times factor and rescales each child's layout params, plus
 * TextView text size, by the ratio to lastScaleFactor. The ratio is used because the children
 * already hold values scaled by earlier passes. Until a base size exists, measuring passes through
 * unchanged and children are not rescaled.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.AnalyticsTracker
import unnamed.StringDecoderFacade

/**
 * 可缩放的ConstraintLayout
 * 按缩放比例整体缩放自身尺寸与子 View 的布局参数
 */
class ScalableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val logTag = StringDecoderFacade.decodeString("")

    private var baseWidth: Int = 0
    private var baseHeight: Int = 0
    /**
     * The factor the children's params currently reflect; changing it from outside changes the
     * ratio applied on the next measure.
     */
    var lastScaleFactor: Float = 1.0f

    /**
     * 缩放系数，1 为基准，0.5 为缩小一半，2 为放大一倍
     */
    var scaleFactor: Float = 1.0f
        set(value) {
            // Assigning the same value still requests a layout, but scaleChildView then returns
            // early.
            field = value
            // requestLayout 触发重测时会进入 onMeasure，再统一缩放
            requestLayout()
        }

    /**
     * 缩放子View及其内容
     */
    private fun scaleChildView(child: View) {
        // 缩放比例未变化时跳过，避免重复缩放
        if (lastScaleFactor == scaleFactor) return

        // 子 View 当前已按 lastScaleFactor 缩放，这里只乘以相对上次的比例
        val factor = scaleFactor / lastScaleFactor
        // Example: going from 1.0 to 0.5 gives factor 0.5, so a 200px width becomes 100, and
        // returning to 1.0 gives factor 2, so 100 becomes 200. The cast expects ConstraintLayout
        // LayoutParams and throws ClassCastException for any other type.
        val lp = child.layoutParams as LayoutParams

        // 缩放宽度和高度
        if (lp.width > 0) {
            // Only positive sizes are scaled, so 0 (match constraint) and the negative
            // MATCH_PARENT and WRAP_CONTENT keep their meaning.
            lp.width = (lp.width * factor).toInt()
        }
        if (lp.height > 0) {
            lp.height = (lp.height * factor).toInt()
        }

        // 缩放边距，包括left、top、right、bottom
        lp.leftMargin = (lp.leftMargin * factor).toInt()
        lp.topMargin = (lp.topMargin * factor).toInt()
        lp.rightMargin = (lp.rightMargin * factor).toInt()
        lp.bottomMargin = (lp.bottomMargin * factor).toInt()

        // 缩放约束相关的尺寸
        lp.matchConstraintMaxWidth = (lp.matchConstraintMaxWidth * factor).toInt()
        // A limit of 0 stays 0 under any factor.
        lp.matchConstraintMaxHeight = (lp.matchConstraintMaxHeight * factor).toInt()
        lp.matchConstraintMinWidth = (lp.matchConstraintMinWidth * factor).toInt()
        lp.matchConstraintMinHeight = (lp.matchConstraintMinHeight * factor).toInt()

        // 应用到子 View
        child.layoutParams = lp

        // 如果是 TextView，缩放文字大小
        if (child is TextView) {
            val s = child.text
            AnalyticsTracker.log(logTag, StringDecoderFacade.decodeString("") + s + StringDecoderFacade.decodeString("") + lp.width + StringDecoderFacade.decodeString("") + lp.height)
            // textSize is in pixels, so setting it back as COMPLEX_UNIT_PX multiplies the pixel
            // size directly, with no unit conversion.
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.textSize * factor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both bases stay 0 until the first onSizeChanged, so the first measure uses the parent's
        // own specs.
        if (baseWidth > 0 && baseHeight > 0) {
            // 基于基准尺寸按 scaleFactor 放大/缩小，而不是按当前 MeasureSpec 连续叠加
            val targetWidth = (baseWidth * scaleFactor).toInt()
            // Example: base 300x400 at scale 1.5 gives exactly 450x600, whatever the parent
            // offered.
            val targetHeight = (baseHeight * scaleFactor).toInt()

            val targetWidthSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY)
            val targetHeightSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)

            // Children are rescaled before super.onMeasure so their new params take effect in this
            // same pass.
            val childCount = childCount
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                scaleChildView(child)
            }

            // 记录本次缩放比例
            lastScaleFactor = scaleFactor

            // With lastScaleFactor now equal to scaleFactor, later passes at the same factor leave
            // the children untouched.
            super.onMeasure(targetWidthSpec, targetHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first size is kept, so sizes produced by scaling never become the base and
        // targets don't compound.
        if (baseWidth == 0 || baseHeight == 0) {
            baseWidth = w
            baseHeight = h
        }
    }
}
