/*
 * FrameLayout that asks its parent not to intercept each touch event it dispatches, then
 * dispatches it normally; it also offers a cached view lookup.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * 分发触摸事件时禁止父布局拦截的FrameLayout
 */
class SuperFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val viewCache = mutableMapOf<Int, View>()

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs for every event, including ACTION_DOWN, so ancestors such as scroll containers
        // cannot take over the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun clearViewCache() = viewCache.clear()

    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.let { view ->
            viewCache[viewId] = view
            view
        }
    }
}
