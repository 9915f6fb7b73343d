/*
 * Shows a paged, two-column grid of landing items for one category, with pull-to-refresh and
 * scroll-triggered load-more. The presenter is bound to this fragment as its LandingListCallback,
 * so each request made through reloadData comes back through onLandingLoaded or onLoadFailed. The
 * shared page counter selects which page reloadData asks for: a refresh resets it to 1, and each
 * non-empty result moves it forward. Tapping an item copies the position and the adapter's current
 * data into listData and opens the preview screen with the category.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.AdRequest
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.LandingListCallback
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

open class LandingItemFragment : BaseFragment, LandingListCallback {

    constructor()
    /**
     * The category is only set through this constructor; with the no-argument constructor it stays
     * null, and that null is passed on to the preview launcher.
     */
    constructor(category: CategoryBean) : super() {
        this.category = category
    }

    var presenter = HomePresenter()
    private var category: CategoryBean? = null

    private var adapter = LandingItemFragmenAdapter()
    /**
     * Holds the next page to request, not the last page loaded; it stays unchanged after an empty
     * result or a failure.
     */
    var page = 1
    /**
     * One holder is reused for every item click, so its fields are overwritten on each tap before
     * the preview is launched.
     */
    private var listData = LandingBeanList()
    private val listHelper = ListDataHelper()

    override fun getLayoutId(): Int = R.layout.fragment_landing_item_layout

    override fun loadData() {
        // Binding must happen before any reloadData call, or the results have no view to return
        // to.
        presenter.bindView(this)
        adapter.loadMoreModule.loadMoreView =
            AdRequest(context = requireContext(), fromPage = getFromPage())
        // Load-more starts once the list is within two items of its end, not only at the very last
        // item.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        adapter?.notifyDataSetChanged()
    }

    /**
     * With page 1, the list is replaced and listHelper is reset first so marking starts fresh. A
     * later page is appended instead. For example, 20 items on page 1 fill the grid and page
     * becomes 2; if page 2 then returns no items, load-more is ended and page stays 2.
     */
    override fun onLandingLoaded(data: ArrayList<LandingBean>) {
        stopRefreshing()
        if (page == 1) {
            if (data.size == 0) {
                showEmptyView()
            }
            listHelper.reset()
            this.adapter.setList(listHelper.buildList(data, this.listHelper::markItem))
        } else {
            this.adapter.addData(listHelper.buildList(data, this.listHelper::markItem))
        }
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // A success hides the no-network view that onLoadFailed may have shown for page 1.
        requireView().findViewById<View>(R.id.clNoNetRoot).setVisibility(View.GONE)
    }

    override fun reloadData() {
        presenter.loadLandingList(StringDecoderFacade.decode(""), page)
    }

    private fun stopRefreshing() {
        try {
            // The exception is swallowed, so calling this after the view is gone does nothing
            // instead of crashing.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun showEmptyView() {
        val viewEmpty = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        val tvEmptyForWallpaperList = viewEmpty.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
        tvEmptyForWallpaperList.text = StringDecoderFacade.decode("")
        adapter.setEmptyView(viewEmpty)
    }

    override fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager =
            GridLayoutManager(requireContext(), 2)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter
        //设置 Header 为 经典 样式
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }


    /**
     * A failure on page 1 shows the no-network view, whose click retries page 1. On later pages,
     * loadMoreComplete resets the load-more state so that scrolling can start the same page again.
     */
    override fun onLoadFailed(code: Int) {
        try {
            stopRefreshing()
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).setVisibility(View.VISIBLE)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            EventTracker.track(
                eventName = StringDecoderFacade.decode(""),
                params = EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getFromPage() = StringDecoderFacade.decode("")

    override fun setListeners() {
        super.setListeners()
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            reloadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setOnRefreshListener {
                // The page is reset before reloading so that onLandingLoaded takes its replace
                // branch rather than appending.
                page = 1
                reloadData()
            }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track(
            eventName = StringDecoderFacade.decode(""),
            params = EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )
    }

    override fun initListeners() {
        super.initListeners()
        // Each load-more request asks for the current page, which onLandingLoaded has already
        // advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { reloadData() }
        adapter.setOnItemClickListener { adapter, _, position ->
            listData.position = position
            // The cast assumes the adapter keeps its data in an ArrayList; the preview receives
            // this same list together with the tapped position.
            listData.listData = adapter.data as ArrayList<LandingBean>
            // Tracking is wrapped so that an error there still lets the preview open.
            try {
                EventTracker.track(
                    eventName = StringDecoderFacade.decode(""),
                    params = EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        bannerId = (adapter.data as ArrayList<LandingBean>)[position].id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            activity?.run {
                LandingPreviewActivity.launcher.start(this, listData, category)
            }
        }

        NewUserGiftHelper.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))

        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a scroll that comes to rest over a non-empty list is tracked.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !adapter.data.isEmpty()){
                    EventTracker.track(
                        eventName = StringDecoderFacade.decode(""),
                        params = EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            action = StringDecoderFacade.decode(""),
                            actionContent = StringDecoderFacade.decode("")
                        )
                    )
                    // 获取最后一个完全显示的itemPosition
                    val lastItemPosition = (requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                    val itemCount = (requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager as GridLayoutManager).itemCount
                    // 判断是否滑动到底部
                    if (lastItemPosition == (itemCount - 1)){
                        // The second event is sent only after an empty page has ended load-more,
                        // meaning the user reached the true end of the list.
                        if(adapter.loadMoreModule.loadMoreStatus==LoadMoreStatus.End){
                            EventTracker.track(
                                eventName = StringDecoderFacade.decode(""),
                                params = EventTracker.buildParams(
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
    }

    private fun addDefaultHeader() {
        category?.let {
            // The double-bang throws if defaultShow is null; a false value adds no header.
            if (it.defaultShow!!) {
                val head = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_landing_item_default_head, null)
                head.setOnClickListener {
                    EventDispatcher2.dispatch(
                        requireContext(),
                        EventHelper().apply {
                            fromPage = StringDecoderFacade.decode("")
                        }
                    )
                }
                // The header is added above the grid items. A tap on it dispatches an EventHelper
                // whose only set field is fromPage.
                adapter.addHeaderView(head)
            }
        }
    }

}
