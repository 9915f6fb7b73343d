package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView

/**
 * Base of the app's bottom popups. Once the popup's layout is in place it runs the set-up hooks (views, data,
 * listeners), each time it shows the show hooks (reports), when it closes the close hooks and when it leaves the
 * window the release hooks. The popups name the same step in several ways; each name is an open no-op here.
 */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
        initPopup()
        onInit()
        setupViewPager()
        populateTabs()
        loadTabData()
        initData()
        loadPayData()
        updatePayView()
        bindListeners()
        initListeners()
        initListener()
        setListeners()
        bindClickListeners()
        initClickListener()
        initOther()
        afterInit()
        onAfterInit()
        onPostInit()
        noOpHook()
    }

    override fun onShow() {
        super.onShow()
        onShowTrack()
        onShowPopup()
        reportShow()
        reportPageView()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissed()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
        releaseViews()
        clearFindViewCache()
        onDestroy()
    }

    /** Closes the popup (the name some popups use for dismiss). */
    fun closeDialog() = dismiss()

    /** Looks a view of the popup up; popups that keep a cache of their views override it. */
    open fun findCachedView(viewId: Int): View? = findViewById(viewId)

    open fun initView() {}
    open fun initPopup() {}
    open fun onInit() {}
    open fun setupViewPager() {}
    open fun populateTabs() {}
    open fun loadTabData() {}
    open fun initData() {}
    open fun loadPayData() {}
    open fun updatePayView() {}
    open fun bindListeners() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun setListeners() {}
    open fun bindClickListeners() {}
    open fun initClickListener() {}
    open fun initOther() {}
    open fun afterInit() {}
    open fun onAfterInit() {}
    open fun onPostInit() {}
    open fun noOpHook() {}
    open fun onShowTrack() {}
    open fun onShowPopup() {}
    open fun reportShow() {}
    open fun reportPageView() {}
    open fun onDismissed() {}
    open fun onAttach() {}
    open fun onDetach() {}
    open fun releaseViews() {}
    open fun clearFindViewCache() {}
    open fun onDestroy() {}
}
