/*
 * Draws the outer ring or disc of a lock cell, chosen by style code. NORMAL draws a stroked circle
 * 4dp wide, RESET a filled circle. Both use the state's center and radius, and canvas state is
 * saved and restored around them.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.ColorStyle
import unnamed.LockViewDrawer
import unnamed.LockViewState
import unnamed.StringDecoderFacade

/**
 * Desc:默认外面一层显示白色的.-  -
*/
public open class DefaultLockerNormalCellView(val host: ColorStyle): LockViewDrawer {
    /**
     * A single anti-aliased paint with round joins and caps serves both drawing paths; init's FILL
     * style is overwritten on each draw.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.parseColor(StringDecoderFacade.decode(""))
        }
    }

    init {
        // 设置Style
        paint.style = Paint.Style.FILL
    }

    /**
     * Style and color are set on every call because the stroked path may have left the shared
     * paint in STROKE mode.
     */
    private fun drawFilledCell(canvas: Canvas, lockViewState: LockViewState, mode: LockViewMode) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(StringDecoderFacade.decode(""))
        canvas.drawCircle(lockViewState.x, lockViewState.y, lockViewState.radius, paint)
    }

    private fun drawStrokedCell(canvas: Canvas, lockViewState: LockViewState, mode: LockViewMode) {
        paint.style = Paint.Style.STROKE
        // The stroke straddles the circle's edge, so the ring reaches about half the stroke width
        // beyond the radius.
        paint.strokeWidth =  ConvertUtils.dp2px(4f).toFloat()
        paint.color = Color.parseColor(StringDecoderFacade.decode(""))
        canvas.drawCircle(lockViewState.x, lockViewState.y, lockViewState.radius, paint)
    }

    /**
     * Style codes other than NORMAL and RESET draw nothing.
     */
    override fun draw(canvas: Canvas, state: LockViewState, mode: LockViewMode, style: Int) {
        val save = canvas.save()
        if (style == TextLockStyle.NORMAL.code) {
            drawStrokedCell(canvas, state, mode)
        } else if (style == TextLockStyle.RESET.code) {
            drawFilledCell(canvas, state, mode)
        }
        canvas.restoreToCount(save)
    }

}
