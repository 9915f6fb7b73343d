/*
 * Draws one lock cell as two concentric filled circles: an outer one of the state's radius and a
 * 32-pixel center dot. Both take their color from the hit flag, and canvas state is saved and
 * restored around them.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.ColorStyle
import unnamed.LockViewRenderer
import unnamed.LockViewState
import unnamed.PaintHolder
import unnamed.StringDecoderFacade

/**
 * Desc:每一小九格的外面一层显示正常显示，被划过显示的
*/
public open class DefaultLockerHitCellView(val host: ColorStyle) : LockViewRenderer {
    /**
     * The paint comes from PaintHolder; init then sets it to FILL.
     */
    private val paint: Paint by lazy {
      PaintHolder.getPaint()
    }

    init {
        // 设置Style
        paint.style = Paint.Style.FILL
    }

    override fun drawLockView(canvas: Canvas, state: LockViewState, hit: Boolean, mode: LockViewMode, style: Int) {
        val save = canvas.save()
        // 被选中与未选中的颜色
        paint.color = Color.parseColor(if (hit) StringDecoderFacade.decode("") else StringDecoderFacade.decode(""))
        // The outer circle must be drawn first, or it would cover the smaller center dot drawn
        // after it.
        canvas.drawCircle(state.x, state.y, state.radius, paint)
        // 被选中与未选中的颜色
        paint.color = Color.parseColor(if (hit) StringDecoderFacade.decode("") else StringDecoderFacade.decode(""))
        // 中心圆点
        canvas.drawCircle(state.x, state.y, 32f, paint)
        canvas.restoreToCount(save)

    }
}
