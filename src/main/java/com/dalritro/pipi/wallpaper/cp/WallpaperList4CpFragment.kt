/*
 * Shows a paged two-column grid of wallpapers for one category, fetched through HomePresenter and
 * returned through the TopicWallpaperView callbacks onDataLoaded and onLoadError. setupData builds
 * the adapter and presenter, and initRecyclerView attaches them to the grid. The first load,
 * pull-to-refresh and the adapter's load-more trigger all go through requestPage, which sends
 * pageIndex, pageSize and loadFlag. onDataLoaded replaces the list on page 1, appends on later
 * pages, and advances pageIndex only when a full page arrives. Collect and like events from the
 * event bus patch counts on matching items, and a scroll counter toggles a back-to-top button.
 */
package com.dalritro.pipi.wallpaper.cp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_fragment_home_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.TopicWallpaperView

/**
 * adapter and presenter are lateinit and assigned in setupData, so any hook or callback that
 * touches them before setupData runs throws.
 */
class WallpaperList4CpFragment : BaseFragment(), TopicWallpaperView {

    /**
     * Passed to the adapter as its starting list; later pages reach the adapter through setList
     * and addData instead.
     */
    private var wallpapers: ArrayList<WallPaperBean> = arrayListOf()
    lateinit var adapter: WallPaperListAdapter
    lateinit var presenter: HomePresenter
    /**
     * One-based page number, reset to 1 by onRefresh and incremented only after a full page has
     * arrived.
     */
    var pageIndex = 1
    /**
     * Used three ways: as the request size, as the adapter's preload distance, and as the
     * threshold that decides whether more pages exist.
     */
    var pageSize = 26
    /**
     * Counts items passed through headerData since the last page-1 load; the item seen while it is
     * still 0 is the one marked as the header.
     */
    var visibleCount = 0
    var totalScroll = 0
    var dataCursor = 0

    override fun getLayoutId(): Int = R.layout.layout_fragment_home_tab

    var category: CategoryBean? = null

    /**
     * Depends only on the category and loadFlag, not on pageIndex, so it stays the same for the
     * fragment's whole life once the category is set.
     */
    private val isDefaultCategoryFirstPage: Boolean
        get() = category?.defaultShow == true && loadFlag == 0

    var loadFlag: Int = 0
    /**
     * Stays 0 until the post in setupData runs after layout.
     */
    var rootHeight = 0

    // 判断底部按钮是否要显示
    var scrollY = 0
    var scrollDistance = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events are received across view
        // recreation.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Finds the first item whose id matches and applies at most one change, checked in the
        // order collect, like, cancel collect, cancel like; for example, a collect event turns
        // collectNum 5 into 6 and sets collectStatus.
        val dataList = adapter.data as ArrayList<WallPaperBean>
        for (i in 0 until dataList.size) {
            val bean = dataList[i]
            if (bean.id != event.wallpaperId) {
                continue
            }
            if (event.isCollect) {
                bean.collectNum = bean.collectNum + 1
                bean.collectStatus = true
            } else if (event.isLike) {
                bean.likeNum = bean.likeNum + 1
                bean.likeStatus = true
            } else if (event.isCancelCollect) {
                bean.collectNum = bean.collectNum - 1
                bean.collectStatus = false
            } else if (event.isCancelLike) {
                bean.likeNum = bean.likeNum - 1
                bean.likeStatus = false
            }
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + bean)
            break
        }
    }

    /**
     * Returns the fragment for chaining; the category must be set before requestPage runs, or no
     * request is sent.
     */
    fun withCategory(category: CategoryBean?): WallpaperList4CpFragment {
        this.category = category
        return this
    }

    override fun initListeners() {
        super.initListeners()
        // A refresh restarts from page 1, so its result replaces the list.
        srlHomeTab.setOnRefreshListener {
            onRefresh()
        }
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.trackEvent(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            null,
                            StringDecoderFacade.decodeString("")
                        )
                    )
                    // The synthetic view reference is null once the view is gone, so the
                    // end-of-list check is skipped.
                    listHomeTab ?: return

                    val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // Both must hold: the last item is fully visible and load-more is in the End
                    // state that loadMoreEnd sets after a short page. With 30 items, the last
                    // completely visible position must be 29.
                    if (lastVisibleItem == totalItemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        Tag.logAndToastWithDefaults(
                            StringDecoderFacade.decodeString("")
                        )
                        EventTracker.trackEvent(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildEvent(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("")
                            )
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollY sums every dy; with rootHeight 800 the button appears once the list is
                // more than 1600 pixels down, and while rootHeight is still 0 any net downward
                // scroll shows it.
                scrollY += dy
                scrollDistance += dy
                if (scrollY > rootHeight * 2) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }
            }
        })

        imgHomeListTop.setOnClickListener {
            // The counter is reset by hand so it again matches the top position after the jump.
            scrollY = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }

    override fun setupData() {
        super.setupData()
        adapter = WallPaperListAdapter(requireActivity(), wallpapers, false, 0)
        // Asks the load-more module to fire when the list is within one page of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        if (isDefaultCategoryFirstPage) {
            adapter.setHostFragment(this)
        }
        presenter = HomePresenter()
        presenter.setTopicWallpaperView(this)
        // Posting defers the read until after layout, when the root view has a real height.
        rootView?.post {
            rootHeight = rootView?.height ?: 0
        }
    }

    override fun bindAdapterEvents() {
        super.bindAdapterEvents()

        // The lambda's adapter parameter shadows the field; openDetail receives the clicked
        // adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            openDetail(adapter, view, position)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            requestPage()
        }
    }

    override fun loadData() {
        super.loadData()
        requestPage()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The full-width first cell matches the item headerData marks with type 7 on the first
        // page.
        if (isDefaultCategoryFirstPage) {
            // the first item spans both columns
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) {
                        2
                    } else {
                        1
                    }
                }
            }
        }

        listHomeTab.layoutManager = gridLayoutManager
        listHomeTab.adapter = adapter
    }

    private fun requestPage() {
        // With no category, nothing is requested and neither onDataLoaded nor onLoadError is
        // called.
        category?.run {
            presenter.loadTopicPage(id, pageIndex, pageSize, loadFlag, category?.name)
        }
    }

    /**
     * Copies items into a new list while changing the beans themselves; because visibleCount is
     * reset only on page 1, at most the first item of a first page gets type 7, and only in the
     * default category.
     */
    private fun headerData(wallPapers: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val dataList = arrayListOf<WallPaperBean>()
        for (i in 0 until wallPapers.size) {
            val wallPaper = wallPapers[i]
            if (isDefaultCategoryFirstPage) {
                if (visibleCount == 0) {
                    wallPaper.type = 7
                }
            }
            dataList.add(wallPaper)
            visibleCount++
            totalScroll++
        }
        return dataList
    }

    private fun openDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on the same view less than 1000 ms apart are ignored.
        if (!DebouncingUtils.isValid(view, 1000L)) {
            return
        }
        val dataList = adapter.data as ArrayList<WallPaperBean>

        // Only types 0, 1, 2 and 7 open the detail screen; clicks on any other type do nothing.
        when (dataList[position].type) {
            0, 1, 2, 7 -> {
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")
                    )
                )
                val model = buildDetailModel(dataList, position)
                DetailPresenter.startDetail(requireContext(), model, pageTag = PageTag.UNKNOWN, category = category)
                WallPaperModuleHelper.postWallpaperStat(4, dataList[position].id)
            }
        }
    }

    /**
     * Keeps only the openable types and finds the clicked item's index among them. For types [7,
     * 5, 0, 1] and a click at position 3, the sub-list is [7, 0, 1] and detailPosition is 2; if
     * ids repeat, the last match wins.
     */
    private fun buildDetailModel(
        dataList: ArrayList<WallPaperBean>,
        position: Int,
    ): DetailArgs {
        val bean = dataList[position]
        val subList: ArrayList<WallPaperBean> = arrayListOf();
        dataList.forEach {
            if (it.type == 0 || it.type == 1 || it.type == 2 || it.type == 7) {
                subList.add(it)
            }
        }

        var detailPosition = 0
        subList.forEachIndexed { index, data ->
            if (data.id == bean.id) {
                detailPosition = index
            }
        }
        return DetailArgs(subList, detailPosition)
    }

    /**
     * Exceptions from finishing the refresh are swallowed so the caller can carry on.
     */
    private fun finishRefreshQuietly() {
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Stops both spinners without touching pageIndex, so the next refresh or load-more asks for
     * the same page again.
     */
    override fun onLoadError(requestCode: Int) {
        try {
            finishRefreshQuietly()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onRefresh() {
        pageIndex = 1
        requestPage()
    }

    override fun onDataLoaded(wallpapers: ArrayList<WallPaperBean>) {
        // A page-1 result clears the counters before headerData runs, so the header marking starts
        // over.
        if (pageIndex == 1) {
            finishRefreshQuietly()
            dataCursor = 0
            totalScroll = 0
            visibleCount = 0

            adapter.setList(headerData(wallpapers))

            // The empty view with its message is set only when the first page comes back empty.
            if (wallpapers.size == 0) {
                try {
                    adapter.setEmptyView(
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                                findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                                    StringDecoderFacade.decodeString("")
                            })
                } catch (e: Exception) {
                }
            }
        } else {
            adapter.addData(headerData(wallpapers))
        }

        // A page of 26 or more marks load-more complete and moves to the next page, so a full page
        // 1 leaves pageIndex at 2. A page of 10 calls loadMoreEnd, which stops further load-more
        // calls and arms the end-of-list check in the scroll listener.
        if (wallpapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

}
