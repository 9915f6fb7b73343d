package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the app's pages. onCreateView inflates the layout the page names (getLayoutId / getLayoutResId);
 * onViewCreated runs the page's set-up hooks: the presenter and adapter, the views and lists, the data, then the views
 * that show the data (pagers built from what the data hooks made), the listeners, then loading. The first time the page is
 * resumed (shown to the user) the lazy-load hooks run; each time it is resumed or paused, the show/hide hooks run.
 * The pages name the same step in several ways; each name is an open no-op here, so a page overrides the one it uses.
 */
abstract class BaseFragment : Fragment() {

    private var lazyLoaded = false

    open fun getLayoutId(): Int = 0
    open fun getLayoutResId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = if (getLayoutId() != 0) getLayoutId() else getLayoutResId()
        return if (layout != 0) inflater.inflate(layout, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoaded = false
        beforeInit()
        preInit()
        initExtra()

        initPresenter()
        initAdapter()
        initData()
        initView()
        initRecyclerView()
        initLoadMore()
        initViewPager()
        setupViewPager()
        setupPages()
        bindAdapterData()

        onInitData()
        setupData()
        initViews()
        setupViews()
        initObserver()

        initListeners()
        initListener()
        bindListeners()
        setListeners()
        setupListeners()
        setClickListeners()
        bindClickListeners()
        bindClicks()
        initEvent()
        initEvents()
        initViewEvent()
        addTabListener()
        addTabListeners()
        bindTabListeners()
        setupTabListener()
        bindMoreClick()
        initAdapterListener()
        initAdapterListeners()
        bindAdapterListeners()
        bindAdapterEvents()
        setupAdapterListeners()
        setupScrollListener()
        registerEventBus()
        postSetup()

        loadData()
        loadInitialData()
        loadPage()
        loadAppList()
        postData()
    }

    override fun onStart() {
        super.onStart()
        onFragmentStart()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
            onFirstVisible()
            reloadData()
        }
        onPageShow()
        onVisible()
        onVisibleRefresh()
        onVisibleToUser()
        onFragmentResume()
        onFragmentVisible()
        refreshDeskEntry()
        refreshView()
        reportPageShow()
    }

    override fun onPause() {
        super.onPause()
        onFragmentPause()
        onPauseData()
        onFragmentHidden()
    }

    open fun beforeInit() {}
    open fun preInit() {}
    open fun initExtra() {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun initPresenter() {}
    open fun initRecyclerView() {}
    open fun initAdapter() {}
    open fun initLoadMore() {}
    open fun initViewPager() {}
    open fun setupViewPager() {}
    open fun setupPages() {}
    open fun bindAdapterData() {}
    open fun initData() {}
    open fun onInitData() {}
    open fun setupData() {}
    open fun initObserver() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun setupListeners() {}
    open fun setClickListeners() {}
    open fun bindClickListeners() {}
    open fun bindClicks() {}
    open fun initEvent() {}
    open fun initEvents() {}
    open fun initViewEvent() {}
    open fun addTabListener() {}
    open fun addTabListeners() {}
    open fun bindTabListeners() {}
    open fun setupTabListener() {}
    open fun bindMoreClick() {}
    open fun initAdapterListener() {}
    open fun initAdapterListeners() {}
    open fun bindAdapterListeners() {}
    open fun bindAdapterEvents() {}
    open fun setupAdapterListeners() {}
    open fun setupScrollListener() {}
    open fun registerEventBus() {}
    open fun postSetup() {}
    open fun loadData() {}
    open fun loadInitialData() {}
    open fun loadPage() {}
    open fun loadAppList() {}
    open fun postData() {}
    open fun onFragmentStart() {}

    /** First time the page is shown. */
    open fun onLazyLoad() {}
    open fun onFirstVisible() {}
    /** Loads the first page of the page's list (the list pages call it again on refresh). */
    open fun reloadData() {}

    /** Each time the page is shown / hidden. */
    open fun onPageShow() {}
    open fun onVisible() {}
    open fun onVisibleRefresh() {}
    open fun onVisibleToUser() {}
    open fun onFragmentResume() {}
    open fun onFragmentVisible() {}
    open fun refreshDeskEntry() {}
    open fun refreshView() {}
    open fun reportPageShow() {}
    open fun onFragmentPause() {}
    open fun onPauseData() {}
    open fun onFragmentHidden() {}

    /** The page's bottom tab was selected. */
    open fun onFragmentSelected() {}

    /** Loads the page's data again (after a failed request). */
    open fun reload() {
        loadData()
    }

    /** Called by the pages themselves when they need them. */
    open fun refreshAdapter() {}
    open fun refreshList() {}
    open fun refreshCurrentPage() {}
    open fun refreshCurrentFragment() {}
    open fun refreshPage() {}
    open fun loadCategories() {}
    open fun loadWidgets() {}
    open fun reportSelectedCategory() {}
}
