/*
 * Shows a paged two-column wallpaper grid for the charge-animation page and opens a detail page
 * when an item is tapped. initData creates the adapter and presenter and registers for EventBus
 * events, and initView and initListeners then use that adapter. Pull-to-refresh resets to page 1,
 * while load-more requests the current page. The presenter answers through onWallpapersLoaded or
 * onLoadError, which replace or append rows and move the page counter. markAdItems tags ad slots
 * using a running itemIndex, and collect or like events update matching items in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.KeywordsView
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * 充电动画页面
 */
class Wallpaper4ChargeActivity : BaseActivity(), KeywordsView {

    lateinit var presenter: HomePresenter
    var firstLoad: Boolean = true
    /**
     * Page number of the next request, which only moves forward after a full page arrives.
     */
    var page: Int = 1
    var pageSize: Int = 10
    var wallPapers: ArrayList<WallPaperBean> = ArrayList()
    var category: String = ""   // 分类
    var loadedCount = 0  // 已加载数量
    /**
     * Running position across all loaded pages, reset on page 1, so ad slots continue from one
     * page to the next instead of restarting.
     */
    var itemIndex = 0  // 用于计算广告位置的序号
    lateinit var wallPaperAdapter: WallPaperListAdapter


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Assumes the adapter's backing list is an ArrayList.
        val datas = wallPaperAdapter.data as ArrayList<WallPaperBean>
        for (data in datas) {
            if (data.id != event.wallpaperId) continue
            if (event.isCollect) {     // 收藏
                data.collectNum += 1
                data.collectStatus = true
            } else if (event.isLike) {     // 点赞
                data.likeNum += 1
                data.likeStatus = true
            } else if (event.isCancelCollect) {    // 取消收藏
                data.collectNum -= 1
                data.collectStatus = false
            } else if (event.isCancelLike) {   // 取消点赞
                data.likeNum -= 1
                data.likeStatus = false
            }
            Tag.logi(StringDecoderFacade.decode("") + data)
            break
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wallpaper4_charge

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decode("")
        val srlWallPaperList = findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
        val header = ClassicsHeader(this)
        srlWallPaperList.setRefreshHeader(header)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).apply {
            layoutManager = GridLayoutManager(this@Wallpaper4ChargeActivity, 2)
            adapter = wallPaperAdapter
        }
    }

    override fun initListeners() {
        super.initListeners()

        // 分类详情页 - 下拉刷新
        val srlWallPaperList = findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
        srlWallPaperList.setOnRefreshListener {
            // Setting page to 1 makes onWallpapersLoaded treat the response as new data rather
            // than an append.
            resetAndLoad()
        }

        // 每一项点击事件
        wallPaperAdapter.setOnItemClickListener { adapter, view, position ->
            val listData = adapter.data as ArrayList<WallPaperBean>
            // Passes the whole current list with the tapped position so the detail page can start
            // from that item.
            DetailPresenter.DetailLauncher.launch(
                    context = this,
                    detailArgs = DetailArgs(wallPapers = listData, localPosition = position),
                    pageTag = PageTag.CHARGE_ANIM
            )

            // 详情页入口点击 - 用户分析
            val item = listData[position]
            // Reports the click with type 4 and the tapped item's id.
            WallPaperModuleHelper.postWallpaperClick(type = 4, itemId = item.id)
        }

        // 加载更多
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener {
            // Reuses loadData, which requests whatever page the last successful full page advanced
            // to.
            loadData()
        }

        // RecyclerView 监听是否滑动到底部
        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager

                    val itemCount: Int = (layoutManager as GridLayoutManager).itemCount
                    val lastVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                    if (lastVisibleItemPosition == itemCount - 1) {  // 滑动到底部
                        if (wallPaperAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        }
                    }
                }
            }
        })
    }

    /**
     * 数据请求
     */
    override fun loadData() {
        super.loadData()
        // 首次加载，显示应用启动广告
        if (page == 1 && firstLoad) {
            MainConfigHelper.showProgressBar(activity = this)
            // Clearing the flag keeps later refreshes from showing the progress bar again.
            firstLoad = false
        }
        presenter.loadWallpaperFeedPage(page, pageSize, 0)
    }

    /**
     * 壁纸列表请求成功
     */
    override fun onWallpapersLoaded(data: ArrayList<WallPaperBean>) {
        // Page 1 covers both the first load and a refresh, so the ad counters restart from zero
        // before marking.
        if (page == 1) {
            loadedCount = 0
            itemIndex = 0
            // 关闭加载进度条
            MainConfigHelper.removeProgressBar(this)

            // 停止刷新
            finishRefreshSafely()
            // 设置新数据
            val processedData = markAdItems(data)
            // Replaces all rows instead of appending.
            wallPaperAdapter.setNewData(processedData)
            // 数据为空提示
            if (data.isEmpty()) {
                // The empty view is only set when the first page comes back with no items.
                val emptyText = getEmptyText()
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
                wallPaperAdapter.setEmptyView(emptyView)
            }
        } else {
            val processedData = markAdItems(data)
            wallPaperAdapter.addData(processedData)
        }

        // A full page means more may exist. With pageSize 10, receiving 10 items moves page to 2,
        // while receiving 7 ends load-more and leaves page unchanged.
        if (data.size >= pageSize) {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 壁纸列表请求失败
     */
    override fun onLoadError(errCode: Int) {
        // 关闭加载进度条
        MainConfigHelper.removeProgressBar(this)

        // 停止刷新
        try {
            // Page is not advanced on failure, so the next load-more asks for the same page again.
            finishRefreshSafely()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }

        // Failures on later pages keep the rows already shown and skip the empty view.
        if (page == 1) {
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            wallPaperAdapter.setEmptyView(emptyView)
        }
    }

    override fun initData() {
        super.initData()
        category = intent.getStringExtra(StringDecoderFacade.decode("")) ?: ""
        // The adapter starts out backed by the wallPapers list.
        wallPaperAdapter = WallPaperListAdapter(this, wallPapers, true, 2)
        wallPaperAdapter.loadMoreModule.loadMoreView = AdRequest(this, getCategoryText())
        // Load-more fires once the list is within pageSize items of its end.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.attachView(this)
        // Must be paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * Tags items in place as ad slots and returns them in their original order. With the defaults
     * showInterval 3 and slideInterval 7, the items at running indices 10, 17, 24 and so on get
     * type 2. Index 3 gives 0 and fails the greater-than-zero test. Page 1 covers indices 0 to 9,
     * so the first item of page 2 is tagged.
     */
    private fun markAdItems(data: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // 获取广告配置
        val adConfig = AdManager.getAdConfig()
        // Without an ad config, the interval values fall back to 7 and 3.
        val adConfigSlideInterval = adConfig?.slideInterval ?: 7 // 每隔 adConfigSlideInterval 个item展示1个广告
        val adConfigShowInterval = adConfig?.showInterval ?: 3 // 前 adConfigShowInterval 个item不展示广告
        
        val processedData = ArrayList<WallPaperBean>()
        
        for (i in 0 until data.size) {
            val wallpaper = data[i]
            // 超过 adConfigShowInterval 后，每隔 adConfigSlideInterval 个item标记为广告item
            if (adConfigShowInterval != itemIndex && itemIndex - adConfigShowInterval > 0 && (itemIndex - adConfigShowInterval) % adConfigSlideInterval == 0) {
                // This changes the caller's bean object, not a copy.
                wallpaper.type = 2
            }
            
            processedData.add(wallpaper)
            // Incremented for every item, so positions carry over between calls.
            itemIndex++
            loadedCount++
        }
        
        return processedData
    }
    private fun getCategoryText(): String {
        return StringDecoderFacade.decode("")
    }

    private fun getEmptyText(): String {
        return StringDecoderFacade.decode("")
    }

    /**
     * Called after both successful and failed loads, and any exception from finding or finishing
     * the refresh layout is swallowed.
     */
    private fun finishRefreshSafely() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun resetAndLoad() {
        page = 1
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops collect and like events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
