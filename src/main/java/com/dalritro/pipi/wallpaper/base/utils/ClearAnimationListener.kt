/*
 * Clears the given view's animation as soon as that animation ends; start and repeat events do
 * nothing.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener

/**
 * 动画结束清空效果
 */
class ClearAnimationListener(private val view: View) : AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Removes the ended animation from the view, so whatever it left applied is dropped.
        view.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
