/*
 * Draws the connecting line of a lock pattern as one stroked path. It visits the selected cell
 * indexes in order, joins their centers, and may extend the path to the finger position. The line
 * color follows the hit flag.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.ColorStyle
import unnamed.LinkedLineRenderer
import unnamed.LockViewState
import unnamed.StringDecoderFacade

/**
 * 连接线
*/
public open class DefaultLockerLinkedLineView(val host: ColorStyle) : LinkedLineRenderer {

    private val paint: Paint by lazy {
        linkedLinePaint()
    }
    init {
        // 设置Style
        paint.style = Paint.Style.STROKE

    }

    @ColorInt
    private fun lineColor(hit: Boolean): Int {
        return Color.parseColor(StringDecoderFacade.decode(if (hit) "" else ""))
    }

    override fun draw(canvas: Canvas, indexes:List<Int>, allDrawState:List<LockViewState>, moveX: Float, moveY:Float, hit: Boolean, mode: LockViewMode, style: Int) {
        // With no indexes or no cell states, nothing is drawn and the canvas is never saved.
        if(indexes.isNullOrEmpty() || allDrawState.isNullOrEmpty()){
            return;
        }
        val save = canvas.save()
        val path = Path()
        // 第一个点用 moveTo，其余用 lineTo
        var first = true
        for (index in indexes) {
            // 根据index取出对应的圆的坐标
            if(index>= 0 && index < allDrawState.size){
                val state = allDrawState[index]
                if (first) {
                    first = false
                    path.moveTo(state.x, state.y)
                } else {
                    path.lineTo(state.x, state.y)
                }
            }
        }

        // 绘制手指滑动轨迹
        if (moveX != 0f || moveY != 0f) {
            // 没满 9 个可以滑动
            if (indexes.size < 9) {
                // Extends to the finger only when moveX and moveY are not both zero and fewer than
                // 9 cells are selected.
                path.lineTo(moveX, moveY)
            }
        }
        // The color is set on every draw because the same paint is reused.
        paint.color = lineColor(hit)
        //画连接线
        canvas.drawPath(path, paint)
        canvas.restoreToCount(save)
    }



    companion object {
        private val tag = StringDecoderFacade.decode("")
    }

}
