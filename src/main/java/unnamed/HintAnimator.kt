/*
 * Loops a view through six dot positions given as fractions of screen size, alternating a snap to
 * a touch dot with a timed glide to the next dot. show starts the loop on the main thread, each
 * step schedules a message whose handler notifies the listener and runs the next step, and hide
 * cancels every pending step.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils

class HintAnimator {
    data class DotConfig(
        val touch: Boolean,
        val posX: Float,
        val posY: Float,
        val radius: Float = 0.28f,
        val speed: Int = 11
    )

    interface DotListener {
        fun onDotChanged(config: DotConfig);
    }

    private var container: ViewGroup? = null
    private var listener: DotListener? = null

    private var index = 0
    private var duration = 500L
    private val dots = arrayListOf(
        DotConfig(true, 0.3f, 0.33f, 0.2f, 15),
        DotConfig(false, 0.3f, 0.33f),
        DotConfig(true, 0.7f, 0.5f, 0.2f, 15),
        DotConfig(false, 0.7f, 0.5f),
        DotConfig(true, 0.3f, 0.67f, 0.2f, 15),
        DotConfig(false, 0.3f, 0.67f)
    )

    private fun computeX(config: DotConfig) = ScreenUtils.getScreenWidth() * config.posX
    private fun computeY(config: DotConfig) = ScreenUtils.getScreenHeight() * config.posY
    private fun moveDots(delay: Long) {
        val config = dots[index % dots.size]
        // The pre-increment advances one dot per step; with index 1, config is the non-touch dot
        // at 0.3/0.33 and nextConfig is dots[2], so the view glides to 0.7 of screen width and
        // half its height.
        val nextConfig = dots[(++index) % dots.size]
        container?.apply {
            if (config.touch) {
                x = computeX(config)
                y = computeY(config)
            } else {
                postDelayed({
                    animate().translationX(computeX(nextConfig)).translationY(computeY(nextConfig))
                        .setDuration(duration).start()
                }, delay)
            }
        }
        // The listener hears of each dot only after the same delay that precedes its glide.
        val message = handler.obtainMessage(4096, config)
        handler.sendMessageDelayed(message, delay)
    }

    fun hide() {
        // index is kept, so a later show resumes from the next dot.
        handler.removeCallbacksAndMessages(null)
        container?.visibility = View.GONE
    }

    fun show(container: ViewGroup, listener: DotListener) {
        this.container = container
        this.listener = listener
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            container.visibility = View.VISIBLE
            moveDots(0)
        }, 500)
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val config = msg.obj as DotConfig
            listener?.onDotChanged(config)
            // After the first step, each step waits duration, so six steps take about three
            // seconds.
            moveDots(duration)
        }
    }
}
