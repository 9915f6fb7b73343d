/*
 * Shows a two-column, pull-to-refresh, paged grid of wallpaper items, loading pages through
 * HomePresenter and getting results back through the WallPaperView callbacks onDataLoaded and
 * onLoadError. currentPage holds the next page to request and advances only after a full page
 * arrives, and a refresh resets it to 1. Each loaded page passes through assignItemTypes, which
 * marks some items with ad types using a counter that runs across pages. Collect and like events
 * from EventBus update matching items in place, and a scroll listener toggles a back-to-top
 * button.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.LoadMoreFooter
import unnamed.StringDecoderFacade
import unnamed.WallPaperView

class DecorateActivity : BaseActivity(), WallPaperView {

    /**
     * Assigned in initAdapter; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wallPaperAdapter: WallPaperListAdapter
    lateinit var homePresenter: HomePresenter
    private val wallPaperList = arrayListOf<WallPaperBean>()

    /**
     * Page number of the next request; starts at 1 and rises by one after each page that returns
     * at least pageSize items.
     */
    var currentPage = 1
    var pageSize = 26
    /**
     * Height of rootView in pixels, read after layout; the back-to-top button shows once scrolling
     * passes twice this value.
     */
    var headerHeight = 0
    /**
     * Position counter used by assignItemTypes to place ad types; reset to 0 when page 1 loads and
     * kept across later pages.
     */
    var slideCounter = 0
    var itemCounter = 0
    /**
     * Sum of vertical scroll deltas since the list was last sent to the top.
     */
    var scrollOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onMessageEvent receives
        // CollectLikeEvent only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        checkItemChanged(event)
    }

    /**
     * Applies at most one change to the first adapter item whose id matches the event. The checks
     * run in the order collect, like, cancel collect, cancel like, so only the first true one
     * counts. The return stops the scan at that item, so later items with the same id stay
     * unchanged.
     */
    private fun checkItemChanged(event: CollectLikeEvent) {
        (wallPaperAdapter.data as ArrayList<WallPaperBean>).also { items ->
            items.forEachIndexed { _, item ->
                if (item.id == event.id) {
                    with(event) {
                        when {
                            isCollect() -> { item.collectNum++; item.collectStatus = true }
                            isLike() -> { item.likeNum++; item.likeStatus = true }
                            isCancelCollect() -> { item.collectNum--; item.collectStatus = false }
                            isCancelLike() -> { item.likeNum--; item.likeStatus = false }
                        }
                    }
                    Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + item)
                    return
                }
            }
        }
    }

    override fun setupAdapter() {
        super.setupAdapter()
        (findCachedView(R.id.srlHomeTab) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        val layoutManager = GridLayoutManager(this, 2)
        (findCachedView(R.id.listHomeTab) as RecyclerView).layoutManager = layoutManager
        (findCachedView(R.id.listHomeTab) as RecyclerView).adapter = wallPaperAdapter
    }

    override fun initListeners() {
        super.initListeners()
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            finish()
        }
        (findCachedView(R.id.srlHomeTab) as SmartRefreshLayout).setOnRefreshListener { refreshFirstPage() }
        (findCachedView(R.id.listHomeTab) as RecyclerView).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // With rootView 1000 px high, the button appears after scrolling more than 2000 px
                // down and hides again when scrolling back under that.
                if (scrollOffset > (headerHeight * 2)){
                    (findCachedView(R.id.imgHomeListTop) as ImageView?)?.visibility = View.VISIBLE
                }else{
                    (findCachedView(R.id.imgHomeListTop) as ImageView?)?.visibility = View.GONE
                }
            }
        })
        (findCachedView(R.id.imgHomeListTop) as ImageView).setOnClickListener {
            // Reset so the running sum again starts from the top of the list.
            scrollOffset = 0
            (findCachedView(R.id.listHomeTab) as RecyclerView).scrollToPosition(0)
            (findCachedView(R.id.imgHomeListTop) as ImageView?)?.visibility = View.GONE
        }
        wallPaperAdapter.setOnItemClickListener { adapter, view, position ->
            openDetail(adapter, view, position)
        }
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener { loadWallPapers() }
    }

    private fun openDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // DebouncingUtils.isValid returns false for a repeat click on the same view within 1000
        // ms, so a quick double tap opens the detail screen once.
        if (DebouncingUtils.isValid(view, 1000)) {
            val item = adapter.data[position] as WallPaperBean
            DecorateDetailActivity.start(this, item)
        }
    }

    override fun onResumeLoadData() {
        super.onResumeLoadData()
        loadWallPapers()
    }

    private fun refreshFirstPage() {
        // Reset before loading so onDataLoaded treats the result as a fresh first page.
        currentPage = 1
        loadWallPapers()
    }

    private fun loadWallPapers() {
        homePresenter.loadWallpaperList(currentPage, pageSize)
    }

    override fun onDataLoaded(items: ArrayList<WallPaperBean>) {
        // Page 1 replaces the list and restarts the ad counters. Later pages are appended and the
        // counters continue.
        if (currentPage == 1) {
            finishRefreshing()
            itemCounter = 0
            slideCounter = 0
            wallPaperAdapter.setNewData(assignItemTypes(items))
            // An empty first page installs an empty view inflated from the layout.
            if (items.size == 0) {
                //set empty view
                try {
                    val customView =
                        LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    customView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decode("")
                    wallPaperAdapter.setEmptyView(customView)
                } catch (e: Exception) {
                }
            }
        } else {
            wallPaperAdapter.addData(assignItemTypes(items))
        }
        // A short page, for example 20 of 26 items, ends load-more. A full page keeps it open and
        // advances currentPage. This also holds for page 1.
        if (items.size >= pageSize) {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            currentPage++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Ends any refresh and marks load-more complete without advancing currentPage, so the next
     * load asks for the same page again.
     */
    override fun onLoadError(errorType: Int) {
        try {
            finishRefreshing()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }

    private fun finishRefreshing() {
        try {
            (findCachedView(R.id.srlHomeTab) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * 按展示间隔和滑动间隔为列表项标记广告类型
     */
    private fun assignItemTypes(items: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val adConfig = AdManager.adConfig
        // These defaults apply when AdManager has no config.
        val slideInterval = adConfig?.slideInterval ?: 7
        val showInterval = adConfig?.showInterval ?: 3
        val result = arrayListOf<WallPaperBean>()
        // Only items still of type 0 are changed. With the defaults 7 and 3, the item at counter 3
        // gets type 1. Those at counters 10, 17, 24 and so on get type 2, because (counter - 3)
        // must be positive and a multiple of 7. A second page of 26 starts at counter 26, so its
        // first type 2 item is at counter 31.
        items.forEachIndexed { _, item ->
            when {
                (showInterval == slideCounter && item.type == 0) -> {
                    item.type = 1
                }
                (slideCounter - showInterval > 0 && (slideCounter - showInterval) % slideInterval == 0 && item.type == 0) -> {
                    item.type = 2
                }
            }
            result.add(item)
            slideCounter++
            itemCounter++
        }
        return result
    }

    override fun initAdapter() {
        super.initAdapter()
        wallPaperAdapter = WallPaperListAdapter(this, wallPaperList, false)
        wallPaperAdapter.setAdapterMode(WallPaperListAdapter.AdapterMode.DECORATE)
        wallPaperAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(this)
        // Load-more triggers once the user scrolls to within pageSize items of the end.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        homePresenter = HomePresenter()
        homePresenter.attachView(this)
        (findCachedView(R.id.rootView) as ConstraintLayout?)?.apply {
            // Posted so the height is read after layout has run.
            this.post {
                headerHeight = (findCachedView(R.id.rootView) as ConstraintLayout?)?.height ?: 0
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_decorate

    val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }
    override fun findCachedView(pResId: Int): View? {
        // A view is cached after its first successful lookup. A missing id returns null and is not
        // cached, so a later call tries findViewById again. clearViewCache empties the map.
        val view = viewCache[pResId] ?: findViewById<View>(pResId)?.also {
            viewCache[pResId] = it
        }
        return view
    }
}
