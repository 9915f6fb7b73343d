/*
 * A ConstraintLayout that pulses its own scale between 100% and 105% without end once startBoom is
 * called. The anim field holds at most one running animator, because each start cancels the
 * previous one.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Description:  Android 手机反复放大缩小约束布局
 */
class BoomConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
    ) : ConstraintLayout(context, attrs) {
    var anim: ValueAnimator? = null

    /**
     * Cancelling on detach stops the endless animator from updating a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
    }

    fun startBoom() {
        anim?.cancel()
        // Values go 100 to 105 and back over 1500 ms, and dividing by 100 gives scale, so 102.5
        // becomes 1.025.
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animation ->
                (animation?.animatedValue as Float).run {
                    val scale = this / 100f
                    scaleX = scale
                    scaleY = scale
                }
            }
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}
