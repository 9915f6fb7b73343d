/*
 * Slides views out of or into place with TranslateAnimation, measuring offsets in multiples of the
 * view's own height. The exit methods run only on a visible view while no exit is in flight, and
 * they set the view to GONE when their animation ends. The entry methods act only on a view that
 * is not visible: they make it visible, then animate it from an offset back to its place. Only the
 * exit methods read and set the shared isAnimating flag.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object SlideAnimator {

    /**
     * The flag becomes true in onAnimationStart, not when an exit method is called, and it becomes
     * false again in onAnimationEnd.
     */
    private var isAnimating = false

    // 向上退出
    fun slideUpOut(v: View, time: Long) {
        if (v.visibility != View.VISIBLE) return
        if (isAnimating) return
        // 向下为y正方向,
        // RELATIVE_TO_SELF:相对自己进行移动
        val ani = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f
        )
        // The Y delta of -1.0 moves the view up by its full height. For a 200 px view, that is 200
        // px.
        ani.duration = time
        // clearAnimation drops any animation already attached, so the new one replaces it rather
        // than competing with it.
        v.clearAnimation()
        v.setAnimation(ani)

        // 事件监听
        ani.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        isAnimating = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // A view animation does not move the layout position, so the view would
                        // reappear in place after the slide. Setting it to GONE keeps it hidden.
                        v.visibility = View.GONE
                        isAnimating = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                }
        )
    }

    // 向下退出
    fun slideDownOut(v: View, time: Long) {
        if (v.visibility != View.VISIBLE) return
        if (
                isAnimating) {
            return
        }
        // The Y delta of 1.3 moves the view down by 130% of its height. For a 200 px view, that is
        // 260 px, past its own bottom edge.
        val ani = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f
        )
        ani.duration = time
        v.clearAnimation()
        v.setAnimation(ani)
        ani.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        isAnimating = true
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        TODO("Not yet implemented")
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        v.visibility = View.GONE
                        isAnimating = false
                    }
                }
        )
    }

    // 从下方进入
    fun slideUpIn(v: View, time: Long) {
        // A view that is already visible gets no entry animation.
        if (v.visibility == View.VISIBLE) {
            return
        }
        // The view is made visible before the animation is attached, so it is drawn from its
        // starting offset.
        v.setVisibility(View.VISIBLE)
        // The view starts 1.3 heights below its place and ends at offset 0.
        val ani = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.3f,
                Animation.RELATIVE_TO_SELF,
                0f
        )
        ani.setDuration(time)
        v.clearAnimation()
        v.setAnimation(ani)
    }

    // 从上方进入
    fun slideDownIn(v: View, time: Long) {
        if (v.visibility == View.VISIBLE) {
            return
        }
        v.setVisibility(View.VISIBLE)
        // The view starts one full height above its place and ends at offset 0.
        val ani = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -1f,
                Animation.RELATIVE_TO_SELF,
                0f
        )
        ani.setDuration(time)
        v.clearAnimation()
        v.setAnimation(ani)
    }
}
