package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView

/**
 * Base of the app's centred popups. Once the popup's layout is in place it runs the set-up hooks (views, data,
 * listeners), each time it shows the show hooks (reports) and when it leaves the
 * window the release hooks. The popups name the same step in several ways; each name is an open no-op here.
 */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
        bindViews()
        initContentView()
        initPopupContent()
        bindListeners()
    }

    override fun onShow() {
        super.onShow()
        onShowTrack()
        trackExposure()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
        onDestroy()
    }

    /** Closes the popup (the name some popups use for dismiss). */
    fun dismissDialog() = dismiss()

    /** Looks a view of the popup up; popups that keep a cache of their views override it. */
    open fun findCachedView(viewId: Int): View? = findViewById(viewId)

    open fun initView() {}
    open fun bindViews() {}
    open fun initContentView() {}
    open fun initPopupContent() {}
    open fun bindListeners() {}
    open fun onShowTrack() {}
    open fun trackExposure() {}
    open fun onDetach() {}
    open fun onDestroy() {}
}
