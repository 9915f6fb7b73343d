package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.DialogLifecycle

/**
 * Base of the app's bottom popups. Once the popup's layout is in place it runs the set-up hooks (views, data,
 * listeners), each time it shows the show hooks (reports), when it closes the close hooks and when it leaves the
 * window the release hooks. The popups name the same step in several ways; each name is an open no-op here
 * (those of DialogLifecycle, which some popups also list, are its overrides, so the two agree).
 */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context), DialogLifecycle {

    override fun onCreate() {
        super.onCreate()
        initView()
        initViews()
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
        setupListeners()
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

    override fun initView() {}
    override fun initPopup() {}
    override fun onInit() {}
    override fun setupViewPager() {}
    override fun populateTabs() {}
    override fun loadTabData() {}
    override fun initData() {}
    override fun loadPayData() {}
    override fun updatePayView() {}
    override fun bindListeners() {}
    override fun initListeners() {}
    open fun initListener() {}
    override fun setListeners() {}
    open fun bindClickListeners() {}
    override fun initClickListener() {}
    override fun initOther() {}
    open fun afterInit() {}
    override fun onAfterInit() {}
    open fun onPostInit() {}
    open fun noOpHook() {}
    open fun onShowTrack() {}
    override fun onShowPopup() {}
    open fun reportShow() {}
    open fun reportPageView() {}
    override fun onDismissed() {}
    open fun onAttach() {}
    open fun onDetach() {}
    open fun releaseViews() {}
    open fun clearFindViewCache() {}
    open fun onDestroy() {}
}
