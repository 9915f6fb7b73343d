/*
 * Draws a lock cell's text label centered on the cell's x and y. On each draw the paint color is
 * picked from the style code, with an 18sp text size, and canvas state is saved before drawing and
 * restored to that count afterwards.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellRenderer
import unnamed.ColorStyle
import unnamed.LockViewState
import unnamed.StringDecoderFacade

open class DefaultLockerCellTextView(val host: ColorStyle):CellRenderer {
    override fun draw(canvas: Canvas, state: LockViewState, hit: Boolean, mode: LockViewMode, style: Int) {
        val save = canvas.save()
        // Style codes other than NORMAL and RESET leave the paint with whatever color it last had,
        // since this instance keeps one paint across draws.
        if (TextLockStyle.NORMAL.code == style) {
            // 划过的文字颜色
            paint.color = Color.parseColor(StringDecoderFacade.decode(""))
        } else if (TextLockStyle.RESET.code == style) {
            // 普通状态文字颜色
            paint.color = Color.parseColor(StringDecoderFacade.decode(""))
        }
        val text = state.text
        // Null or empty text draws nothing, but the save and restore still pair up.
        if (!TextUtils.isEmpty(text)) {
            val width = paint.measureText(text)
            Log.i(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + paint.fontMetrics.descent
                    + StringDecoderFacade.decode("") + paint.fontMetrics.ascent)
            // Offsets y by half the ascent-to-descent height minus bottom: with descent 5, ascent
            // -20 and bottom 6, baseline is y + 12.5 - 6 = y + 6.5.
            val baseLineY:Float = (state.y
                    + (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2
                    - paint.fontMetrics.bottom)//基线中间点的y轴计算公式
            Log.i(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + baseLineY)
            // Starting at x minus half the measured width centers the text horizontally on the
            // cell.
            canvas.drawText(state.text, state.x - width / 2, baseLineY, paint)
        }
        canvas.restoreToCount(save)
    }

    /**
     * Created on first access, which happens in the init block, so the paint exists once
     * construction finishes.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            this.textSize = ConvertUtils.sp2px(18f).toFloat()
            this.color = Color.parseColor(StringDecoderFacade.decode(""))
        }
    }


    init {
        // 设置Style
        paint.style = Paint.Style.FILL
    }
}
