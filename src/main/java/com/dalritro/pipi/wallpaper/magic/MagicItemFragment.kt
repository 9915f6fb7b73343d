/*
 * Shows a paged two-column grid of MagicBean items for an optional category. HomePresenter fetches
 * each page and reports back through onListMagic or onLoadError. The page field drives paging:
 * refresh resets it, the no-network view and load more reuse it, and a non-empty result advances
 * it. Page 1 results replace the list after ListDataHelper is reset, while later pages are
 * appended. Scroll, click and error events go to EventTracker, and tapping an item opens
 * MagicPreviewActicity with the item and the category.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.MagicListCallback
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

/**
 * The no-argument constructor leaves category null, and the secondary one sets it. It is read only
 * when an item is opened in preview.
 */
open class MagicItemFragment() : BaseFragment(), MagicListCallback {
    var presenter = HomePresenter()
    private var adapter = MagicAdapter()
    /**
     * Next page to request, starting at 1. Refresh sets it back to 1, and it only increases after
     * a non-empty result.
     */
    var page = 1
    /**
     * Reset only when page 1 arrives and kept across appended pages.
     */
    private val dataHelper = ListDataHelper()
    private var category: CategoryBean? = null

    constructor(category: CategoryBean) : this() {
        this.category = category
    }

    /**
     * requireView throws once the view is gone, and the try swallows that, so a late callback does
     * not crash while stopping the refresh animation.
     */
    private fun stopRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun getPageTag(): String {
        return StringDecoderFacade.decode("")
    }

    /**
     * One call serves first load, refresh, retry and load more; only the current page value
     * differs between them.
     */
    override fun loadData() {
        presenter.loadMagicList(page, StringDecoderFacade.decode(""))
    }

    override fun initData() {
        // Registers this fragment as the presenter's callback target, so results reach onListMagic
        // and onLoadError.
        presenter.attachView(this)
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getPageTag())
        // Load more is triggered when two items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        // A span count of 2 lays the items out two per row.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun refreshView() {
        super.refreshView()
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取壁纸
     * @param typeface List<MagicBean>
     */
    override fun onListMagic(typeface: ArrayList<MagicBean>) {
        stopRefreshing()

        // For example, a refresh brings page 1 back, and its built list replaces everything. Page
        // 2 is then appended to it.
        if (page == 1) {
            dataHelper.reset()
            adapter.setList(dataHelper.buildList(typeface) { bean, type ->
                dataHelper.loadAd(bean, type)
            })
        } else {
            adapter.addData(dataHelper.buildList(typeface) { bean, type ->
                dataHelper.loadAd(bean, type)
            })
        }

        // An empty page ends load more. Any other result advances the page: if page 3 returned 10
        // items, the next request asks for page 4.
        if (typeface.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Hides the no-network view on any success, including a successful retry made from that
        // view.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * 列表加载失败
     * @param errorCode Int
     */
    override fun onLoadError(errorCode: Int) {
        stopRefreshing()
        // A failure on page 1 shows the no-network view, and tapping it retries page 1. On later
        // pages, page is not advanced, so the next load more asks for the same page again.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
    }

    override fun initListeners() {
        super.initListeners()

        NewUserGiftHelper.attachRecyclerView(requireView().findViewById(R.id.recyclerViewMagic))

        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each time scrolling settles, a tracking event is sent before the end-of-list
                    // check.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.buildParams(
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                eventAction = StringDecoderFacade.decode(""),
                                eventStatus = StringDecoderFacade.decode("")
                            )
                        )
                        // The listener can fire after the view is torn down. view is null-checked
                        // here because requireView below would throw.
                        if (view?.findViewById<RecyclerView>(R.id.recyclerViewMagic) == null) {
                            return
                        }
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager as GridLayoutManager
                        val visibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        // Only when the last item is fully visible and the load-more state is End
                        // is the extra event tracked.
                        if (visibleItemPosition == layoutManager.itemCount - 1) {
                            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                EventTracker.track(
                                    StringDecoderFacade.decode(""),
                                    EventTracker.buildParams(
                                        StringDecoderFacade.decode(""),
                                        StringDecoderFacade.decode(""),
                                        StringDecoderFacade.decode(""),
                                        StringDecoderFacade.decode(""),
                                        StringDecoderFacade.decode("")
                                    )
                                )
                            }
                        }
                    }
                }
            })

        // Retry keeps page unchanged, so after a failure on page 1 the same page is requested.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener {
            // Resetting to 1 makes onListMagic replace the list instead of appending to it.
            page = 1
            loadData()
        }
    }

    /**
     * 初始化列表适配器事件
     */
    override fun initAdapterListeners() {
        super.initAdapterListeners()

        // Each tap tracks an event carrying the item's id. It then opens the preview with that
        // item and this fragment's category, which may be null.
        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->

            val data = baseQuickAdapter.data[position] as MagicBean

            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    eventBox2 = data.id
                )
            )

            MagicPreviewActicity.launch(
                requireContext(),
                data,
                category
            )
        }

        /**
         * 数据尾事件
         */
        adapter.loadMoreModule.setOnLoadMoreListener {
            // 加载更多
            loadData()
        }
    }

    /**
     * 获取Fragment布局Id
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    /**
     * 视图移除
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
