/*
 * Moves a pet around its host in a loop of straight walks. walk picks a random target inside the
 * border less the pet's size, starts the Lottie file for the main direction of travel, and drives
 * host.setPosition from a linear ValueAnimator. When a walk ends without being cancelled and
 * stopped is still false, onAnimationEnd starts the next walk. start, resume and play all begin
 * walking; stop sets stopped and cancels the running animator.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import java.io.File
import java.io.FileInputStream
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.random.Random

/**
 * Walks a desktop pet about its [host]: picks a point inside the host's border, plays the animation of the
 * direction it walks in, and moves it there at a steady speed; then the next point, until cancelled.
 */
class PetAnimHelper(private val host: PetViewHost, private val random: Random = Random.Default) {

    /** The running walk, null between walks. */
    var animator: ValueAnimator? = null
        private set

    /**
     * Starts true so that no walk chains on until play clears it.
     */
    private var stopped = true

    fun start() = play()

    fun resume() = play()

    fun play() {
        stopped = false
        walk()
    }

    fun stop() {
        stopped = true
        // The cancel makes onAnimationCancel set that walk's cancelled flag, so its onAnimationEnd
        // does not start another walk.
        animator?.cancel()
        animator = null
    }

    /** The animation for walking from (fromX, fromY) to (toX, toY): the larger offset decides. */
    fun directionOf(fromX: Int, fromY: Int, toX: Int, toY: Int): PetAnimLottie {
        val dx = toX - fromX
        val dy = toY - fromY
        // On a tie the horizontal animation wins: dx=30 and dy=-30 give RIGHT_ANIM.
        return if (abs(dx) >= abs(dy)) {
            if (dx < 0) PetAnimLottie.LEFT_ANIM else PetAnimLottie.RIGHT_ANIM
        } else {
            if (dy < 0) PetAnimLottie.UP_ANIM else PetAnimLottie.DOWN_ANIM
        }
    }

    private fun walk() {
        animator?.cancel()
        // Clamped at 0 when the pet is wider than the border, so the pet stays at x=0 and nextInt
        // never gets a bound of 0.
        val maxX = (host.getBorderWidth() - host.getPetWidth()).coerceAtLeast(0)
        val maxY = (host.getBorderHeight() - host.getPetHeight()).coerceAtLeast(0)
        val fromX = host.getCurX().coerceIn(0, maxX)
        val fromY = host.getCurY().coerceIn(0, maxY)
        // nextInt(maxX + 1) gives 0 to maxX inclusive, so the pet can reach the far edge and still
        // fit.
        val toX = if (maxX > 0) random.nextInt(maxX + 1) else 0
        val toY = if (maxY > 0) random.nextInt(maxY + 1) else 0
        playLottie(directionOf(fromX, fromY, toX, toY))
        val distance = hypot((toX - fromX).toDouble(), (toY - fromY).toDouble())
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // For example, 300 px at 0.1 px/ms lasts 3000 ms, but 20 px gives 200 ms and is raised
            // to 500 ms.
            duration = (distance / SPEED_PX_PER_MS).toLong().coerceAtLeast(MIN_DURATION_MS)
            interpolator = LinearInterpolator()
            // Each animator has its own flag, so cancelling one walk does not affect the walk that
            // replaces it.
            var cancelled = false
            addUpdateListener {
                val f = it.animatedValue as Float
                host.setPosition((fromX + (toX - fromX) * f).toInt(), (fromY + (toY - fromY) * f).toInt())
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled && !stopped) walk()
                }
            })
            start()
        }
    }

    private fun playLottie(lottie: PetAnimLottie) {
        val file = File(host.buildLottieText(lottie))
        // With no file, the current animation keeps playing and the pet still moves.
        if (!file.isFile) return
        val view = host.getLottieView()
        try {
            view.setAnimation(FileInputStream(file), file.absolutePath)
            view.repeatCount = ValueAnimator.INFINITE
            view.playAnimation()
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private const val SPEED_PX_PER_MS = 0.1
        private const val MIN_DURATION_MS = 500L
    }
}
