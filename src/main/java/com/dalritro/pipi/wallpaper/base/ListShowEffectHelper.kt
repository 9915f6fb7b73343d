package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * Plays a list item's effect over its cover: items with an effect code (the address of a Lottie animation) show it
 * in a loop; items without one, or whose animation fails to load, hide the effect view.
 */
object ListShowEffectHelper {

    fun showEffect(view: LottieAnimationView?, bean: BaseBean?) {
        view ?: return
        val code = bean?.effectCode
        if (code.isNullOrEmpty()) {
            view.cancelAnimation()
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setFailureListener { view.visibility = View.GONE }
        view.repeatCount = LottieDrawable.INFINITE
        view.setAnimationFromUrl(code)
        view.playAnimation()
    }

    fun applyEffect(view: LottieAnimationView?, bean: BaseBean?) = showEffect(view, bean)
}
