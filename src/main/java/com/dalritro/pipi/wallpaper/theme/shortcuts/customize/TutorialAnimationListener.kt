package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

/** The end of the customize page's guide animation: the animation goes away and the page is used as it is. */
class TutorialAnimationListener(private val activity: UserCustomizeQuickIconActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<LottieAnimationView>(R.id.guideEndAnimation)?.visibility = View.GONE
    }
}
