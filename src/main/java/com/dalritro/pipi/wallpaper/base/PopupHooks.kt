package com.dalritro.pipi.wallpaper.base

import android.view.View

/**
 * The set-up hooks of the app's popups (BaseCenterPopupView, BaseBottomPopupView, BaseFullScreenPopupView). The
 * popups name the same step in several ways; each name is a no-op here and the bases run them in order:
 * [runCreateHooks] when the popup's layout is in place, [runShowHooks] each time it shows, [runDetachHooks] when it
 * leaves the window.
 */
interface PopupHooks {
    fun initView() {}
    fun initViews() {}
    fun bindViews() {}
    fun initContentView() {}
    fun initPopupContent() {}
    fun initPopup() {}
    fun onInit() {}
    fun setupViewPager() {}
    fun populateTabs() {}
    fun loadTabData() {}
    fun initData() {}
    fun loadPayData() {}
    fun updatePayView() {}
    fun bindListeners() {}
    fun initListeners() {}
    fun initListener() {}
    fun setListeners() {}
    fun setupListeners() {}
    fun bindClickListeners() {}
    fun initClickListener() {}
    fun initOther() {}
    fun afterInit() {}
    fun onAfterInit() {}
    fun onPostInit() {}
    fun noOpHook() {}

    fun trackShow() {}
    fun trackExposure() {}
    fun onShowTrack() {}
    fun reportShow() {}
    fun reportPageView() {}
    fun onShowPopup() {}

    fun onDismissed() {}
    fun onHide() {}
    fun onAttach() {}
    fun onDetach() {}
    fun releaseViews() {}
    fun onDestroy() {}

    /** Whether a touch outside the content closes the popup. */
    fun isDismissOnTouchOutside(): Boolean = true

    fun findCachedView(viewId: Int): View? = null
    fun clearFindViewCache() {}

    fun runCreateHooks() {
        initView(); initViews(); bindViews(); initContentView(); initPopupContent(); initPopup(); onInit()
        setupViewPager(); populateTabs(); loadTabData()
        initData(); loadPayData(); updatePayView()
        bindListeners(); initListeners(); initListener(); setListeners(); setupListeners(); bindClickListeners()
        initClickListener()
        initOther(); afterInit(); onAfterInit(); onPostInit(); noOpHook()
    }

    fun runShowHooks() {
        trackShow(); trackExposure(); onShowTrack(); reportShow(); reportPageView(); onShowPopup()
    }

    fun runDetachHooks() {
        onDetach(); releaseViews(); clearFindViewCache(); onDestroy()
    }
}
