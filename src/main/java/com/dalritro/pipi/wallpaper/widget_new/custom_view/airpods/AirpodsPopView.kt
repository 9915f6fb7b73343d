/*
 * Wraps an AirpodsView in a full-size frame that works as a pop-up. show() slides the inner view
 * in, and a tap on the surrounding frame slides it out and then notifies onDismissListener. The
 * style, battery and name setters pass straight through to the inner view. Taps on the inner view
 * are consumed by its own listener, so they do not reach the frame's dismiss handler.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import kotlin.jvm.JvmOverloads
import unnamed.StringDecoderFacade

class AirpodsPopView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved on first access, which happens in init right after inflation, and then reused; the
     * inflated layout must contain this id or the listener setup fails.
     */
    private val airpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Called when the dismiss path finishes, either at once or at the end of the exit animation;
     * when null, nobody is told.
     */
    var onDismissListener: OnDismissListener? = null

    init {
        // Inflation must come before the listener setup below, because that setup is the first
        // access to airpodsView.
        初始化View()

        // 设置点击监听
        airpodsView.setOnClickListener{ onAirpodsClick(it) }
        setOnClickListener{ onBackgroundClick() }
    }

    private fun 初始化View() {
        // 加载子View
        LayoutInflater.from(context).inflate(R.layout.view_airpods_pop, this)
    }

    // 空实现：仅消费点击，避免触发外层的关闭
    private fun onAirpodsClick(view: View) {
    }

    // 点击外部区域时带动画关闭
    private fun onBackgroundClick() {
        setShown(false)
    }

    /**
     * The listener is installed through ClickUtils single-click debouncing, so rapid repeated taps
     * on the inner view fire it once.
     */
    fun setAirpodsViewClickListener(listener: OnClickListener) {
        ClickUtils.applySingleDebouncing(airpodsView, listener)
    }

    fun setWidgetCode(widgetCode: String) {
        airpodsView.setWidgetCode(widgetCode)
    }

    fun setBattery(battery: Int, isCharging: Boolean) {
        airpodsView.setBattery(battery, isCharging)
    }

    fun setName(name: String) {
        airpodsView.setName(name)
    }

    // 关闭弹窗：isShown 为 true 时直接回调关闭，否则先播放退出动画
    fun setShown(isShown: Boolean = false) {
        // With the default false, the exit animation plays before the callback; true reports
        // dismissal without animating.
        animateDismiss(isShown)
    }

    fun show() {
        animateIn()
    }

    private fun animateIn() {
        // Enters from twice the pipi_dp_360 dimension down to 0 on the property named by the
        // decoded string, over 300 ms after a 10 ms delay; no listener is attached, so nothing is
        // reported when it ends.
        ObjectAnimator.ofFloat(airpodsView, StringDecoderFacade.decode(""), getDimensionPixelSizeOf(context, R.dimen.pipi_dp_360).toFloat() * 2F, 0F).apply {
            duration = 300
            startDelay = 10
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    private fun animateDismiss(immediately: Boolean) {
        // This path only reports dismissal; the view itself is not hidden or removed here.
        if (immediately) {
            onDismissListener?.onDismiss()
        } else {
            // Exit runs from 0 to one pipi_dp_360 dimension, half the entry distance, on the same
            // property.
            ObjectAnimator.ofFloat(airpodsView, StringDecoderFacade.decode(""), 0F, getDimensionPixelSizeOf(context, R.dimen.pipi_dp_360).toFloat()).apply {
                duration = 300
                startDelay = 10
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {

                    }

                    // On the animated path, dismissal is reported from this point and nowhere
                    // else.
                    override fun onAnimationEnd(animation: Animator?) {
                        onDismissListener?.onDismiss()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })
                start()
            }
        }
    }

    /**
     * 子View缓存
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun clearViewCache() = viewCache.clear()

    /**
     * 获取指定id的子View，有缓存
     */
    fun findCachedViewById(id: Int): View? {
        // Only found views are stored; a missing id returns null and is searched for again on the
        // next call.
        return viewCache[id] ?: (findViewById<View>(id) ?: return null).also { viewCache[id] = it }
    }
}
