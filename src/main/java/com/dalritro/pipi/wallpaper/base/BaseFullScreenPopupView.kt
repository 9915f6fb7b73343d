package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.FullScreenPopupView

/**
 * Base of the app's full-screen popups. Once the popup's layout is in place it runs the set-up hooks (views, data,
 * listeners), each time it shows the show hooks (reports), when it closes the close hooks and when it leaves the
 * window the release hooks. The popups name the same step in several ways; each name is an open no-op here.
 */
abstract class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initListeners()
        bindListeners()
    }

    /** Whether a touch outside the content closes the popup. */
    open fun isDismissOnTouchOutside(): Boolean = true

    override fun beforeShow() {
        super.beforeShow()
        if (!isDismissOnTouchOutside()) popupInfo.isDismissOnTouchOutside = false
    }

    override fun onShow() {
        super.onShow()
        trackShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        onHide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroy()
    }

    /** Looks a view of the popup up; popups that keep a cache of their views override it. */
    open fun findCachedView(viewId: Int): View? = findViewById(viewId)

    open fun initListeners() {}
    open fun bindListeners() {}
    open fun trackShow() {}
    open fun onHide() {}
    open fun onDestroy() {}
}
