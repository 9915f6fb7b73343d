package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import unnamed.PageTagHelper
import unnamed.StringEncryptFacade

/**
 * Base of the app's screens. onCreate sets the layout the screen names (getLayoutId / getLayoutResId / getLayout)
 * and then runs the screen's hooks in order: intent, presenter, data, views, listeners, loading; onStart, the first onResume
 * (onLazyLoad) and each onResume run theirs. The screens name the same step in several ways; each name is an open
 * no-op here, so a screen overrides the one it uses.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var lazyLoaded = false

    /** Whether the launch ad may show when the app comes back to the front on this screen. */
    open val isAdSupported: Boolean get() = true

    /** The page this screen is (the tag its opener put in the Intent, PageTagHelper.putPageTag); PageTagHelper reads it. */
    open fun getPageTag(): PageTag = PageTagHelper.pageTagFromId(intent?.getIntExtra(StringEncryptFacade.decrypt(""), -1) ?: -1)

    /** The same page tag, under the name the pages' reports use. */
    fun pageInfo(): PageTag = getPageTag()

    open fun getLayoutId(): Int = 0
    open fun getLayoutResId(): Int = 0
    open fun getLayout(): Int = 0

    /** Transparent status bar over the content when both are true. */
    open fun isFullScreen(): Boolean = true
    open fun isImmersiveEnabled(): Boolean = true
    /** Dark status bar icons on the app's light pages. */
    open fun useDefaultStatusBar(): Boolean = true
    open fun hasTitleBar(): Boolean = true
    open fun isNeedTitleBar(): Boolean = true
    open fun isSwipeBackEnabled(): Boolean = true

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stack.add(this)
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (ignored: Exception) {
        }
        val layout = listOf(getLayoutId(), getLayoutResId(), getLayout()).firstOrNull { it != 0 } ?: 0
        if (layout != 0) setContentView(layout)
        setupStatusBar()
        onCreateAfter()

        getIntentData()
        readIntentData()
        parseIntent()
        parseIntentExtras()
        initArguments()
        loadAuthorFromIntent()

        initPresenter()
        attachPresenter()
        initData()
        onInitData()
        onCreate()

        initView()
        initViews()
        bindViews()
        updateTitleTexts()
        setupCloseButton()
        initAdapter()
        initRecyclerView()
        initRecyclerViews()
        setupRecycler()
        setupAdapter()
        initLoadMore()
        initFragments()
        addFragment()
        initAdapterAndMediator()
        setupViewPager()
        loadFragments()
        setupContent()
        initOther()

        setupViews()
        loadDetail()
        loadPetData()
        loadPageUrl()
        fetchWallpaperCounts()
        updateCheckMore()
        startPlayerView()

        initListeners()
        initListener()
        bindListeners()
        setListeners()
        bindClickListeners()
        initEvent()
        registerEvents()
        registerListeners()
        onPostBind()

        loadData()
        loadCurrentPage()
        loadUserInfo()
        postData()
    }

    override fun onStart() {
        super.onStart()
        onPageStart()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
        refreshPermissionStatus()
        onResumeLoadData()
        reportPageShow()
    }

    private fun setupStatusBar() {
        if (!isFullScreen() || !isImmersiveEnabled()) return
        try {
            BarUtils.transparentStatusBar(this)
            if (useDefaultStatusBar()) BarUtils.setStatusBarLightMode(this, true)
        } catch (ignored: Exception) {
        }
    }

    open fun onCreateAfter() {}
    open fun onCreate() {}
    open fun getIntentData() {}
    open fun readIntentData() {}
    open fun parseIntent() {}
    open fun parseIntentExtras() {}
    open fun initArguments() {}
    open fun loadAuthorFromIntent() {}
    open fun initPresenter() {}
    open fun attachPresenter() {}
    open fun initView() {}
    open fun initViews() {}
    open fun bindViews() {}
    open fun setupViews() {}
    open fun updateTitleTexts() {}
    open fun setupCloseButton() {}
    open fun initRecyclerView() {}
    open fun initRecyclerViews() {}
    open fun setupRecycler() {}
    open fun initAdapter() {}
    open fun setupAdapter() {}
    open fun initLoadMore() {}
    open fun initFragments() {}
    open fun loadFragments() {}
    open fun addFragment() {}
    open fun setupViewPager() {}
    open fun initAdapterAndMediator() {}
    open fun setupContent() {}
    open fun initOther() {}
    open fun initData() {}
    open fun onInitData() {}
    open fun loadDetail() {}
    open fun loadPetData() {}
    open fun loadPageUrl() {}
    open fun fetchWallpaperCounts() {}
    open fun updateCheckMore() {}
    open fun startPlayerView() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun setListeners() {}
    open fun bindClickListeners() {}
    open fun initEvent() {}
    open fun registerEvents() {}
    open fun registerListeners() {}
    open fun onPostBind() {}
    open fun loadData() {}
    /** The first page of the screen's list (the subjects page loads it here and again on refresh). */
    open fun loadCurrentPage() {}
    /** The signed-in user's info (the user's info page loads it here and again when its age list is missing). */
    open fun loadUserInfo() {}
    open fun postData() {}
    open fun onPageStart() {}

    /** First time the screen is resumed. */
    open fun onLazyLoad() {}
    open fun refreshPermissionStatus() {}
    open fun onResumeLoadData() {}
    open fun reportPageShow() {}

    /** Called by the screens themselves when they need them. */
    open fun refreshContent() {}
    open fun refreshFollowState() {}
    open fun addEmptyItems() {}

    /** Looks a view up; screens that keep a cache of their views override both. */
    open fun findCachedView(id: Int): View? = findViewById(id)
    open fun clearViewCache() {}

    /** Shows the "no network" layer of the screen (type says which request failed). */
    open fun showNoNet(type: Int) {}

    override fun onDestroy() {
        clearViewCache()
        stack.remove(this)
        super.onDestroy()
    }

    /** The app's live screens, oldest first; the top one is the screen in front. */
    companion object {
        private val stack = ArrayList<BaseActivity>()

        val activityStack: ActivityStack get() = ActivityStack

        fun activities(): List<BaseActivity> = ArrayList(stack)

        fun topActivity(): BaseActivity? = stack.lastOrNull()

        fun getTopActivity(): BaseActivity? = topActivity()

        object ActivityStack {
            val topActivity: BaseActivity? get() = stack.lastOrNull()
        }
    }
}
