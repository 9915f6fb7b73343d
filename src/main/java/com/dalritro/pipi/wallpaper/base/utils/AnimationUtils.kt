package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/** Fades views in and out (a preview's cover is faded away once the live preview draws). */
object AnimationUtils {

    enum class AnimationState { STATE_SHOW, STATE_HIDDEN }

    /** Fades [view] to shown or hidden over [duration] ms; a hidden view ends GONE. */
    fun animateView(view: View?, state: AnimationState, duration: Long) {
        view ?: return
        view.animate().cancel()
        if (state == AnimationState.STATE_SHOW) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration).start()
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        }
    }

    fun animate(view: View?, state: AnimationState, duration: Long) = animateView(view, state, duration)
}
