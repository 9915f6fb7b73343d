/*
 * Shows a two-column grid of wallpapers found for a keyword and pages through the results.
 * searchKeyword stores the keyword, resets page to 1 and calls loadData, which asks the presenter
 * for that page; the presenter answers through showSearchResult or onLoadError. Page 1 replaces
 * the list and posts a SearchResultEvent saying whether anything was found, while later pages are
 * appended. The shared page counter moves forward only when a full page arrives, and the adapter's
 * load-more callback calls loadData again for the next page. Collect and like events from the bus
 * update the matching item in place.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.EventTracker
import unnamed.SearchPresenter
import unnamed.SearchResultEvent
import unnamed.SearchView
import unnamed.StringDecoderFacade

class WallpaperList4SearchFragment: BaseFragment(), SearchView {

    /**
     * Next page to request: starts at 1, is reset by searchKeyword, and is advanced only in
     * showSearchResult after a full page.
     */
    var page: Int = 1
    /**
     * Page size sent with each request, also used as the load-more preload count and as the
     * full-page threshold.
     */
    private var pageSize: Int = 10
    var presenter: SearchPresenter? = null
    var listAdapter: WallPaperListAdapter? = null
    var wallpapers: ArrayList<WallPaperBean> = arrayListOf()
    var keyword: String = ""
    var dataHelper: ListDataHelper = ListDataHelper()
    /**
     * Set through withTabId before use; passed to the adapter, the search request, the detail
     * launch and every SearchResultEvent.
     */
    var tabId: Int = 0

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. Finds the first item whose id matches the event and applies one
     * change, checked in the order collected, liked, uncollected, unliked, so only the first true
     * flag takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ra: CollectLikeEvent) {
        val each = listAdapter?.data as ArrayList<WallPaperBean>
        var pos = -1
        outter@ for ((index, wallPaper) in each.withIndex()) {
            if (wallPaper.id == ra.id) {
                when {
                    ra.isCollected() -> {
                        // Counter and status change together so the shown count matches the icon
                        // state.
                        wallPaper.collectNum += 1
                        wallPaper.collectStatus = true
                    }
                    ra.isLiked() -> {
                        wallPaper.likeNum += 1
                        wallPaper.likeStatus = true
                    }
                    ra.isUncollected -> {
                        wallPaper.collectNum -= 1
                        wallPaper.collectStatus = false
                    }
                    ra.isUnliked -> {
                        wallPaper.likeNum -= 1
                        wallPaper.likeStatus = false
                    }
                }
                Tag.logAndToastWithDefaults("${StringDecoderFacade.decodeString("")}$wallPaper")
                // Remember the matching row so only that row is redrawn below.
                pos = index
                break@outter
            }
        }
        listAdapter?.notifyItemChanged(pos)
    }

    override fun initData() {
        super.initData()
        // The presenter is attached before any search so results can be delivered to this
        // fragment.
        presenter = SearchPresenter().also { it.attachView(this) }
        // The adapter is backed by the wallpapers list held by this fragment.
        listAdapter = WallPaperListAdapter(
            requireActivity(),
            wallpapers,
            true,
            tabId,
        ).apply {
            adSlot = AdTag.AD_33024
            secondAdSlot = AdTag.AD_33016
        }.also { adapter ->
            adapter.loadMoreModule?.let { lmm ->
                lmm.loadMoreView = AdRequest(requireContext(), StringDecoderFacade.decodeString(""))
                // Load-more fires when pageSize items remain before the end, for example 10 rows
                // before the bottom.
                lmm.preLoadNumber = pageSize
            }
        }
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_search_result
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = listAdapter
    }

    override fun loadData() {
        super.loadData()
        // With no keyword nothing is requested, so load-more before a search does nothing.
        if (!TextUtils.isEmpty(keyword)) {
            presenter?.searchWallpapers(keyword, page, pageSize, tabId)
        }
    }

    override fun setListeners() {
        super.setListeners()
        listAdapter?.apply {
            setOnItemClickListener { adapter, _, position ->
                val list = adapter.data as ArrayList<WallPaperBean>
                DetailPresenter.DetailLauncher.openDetail(
                    requireContext(),
                    DetailArgs(list, position),
                    pageTag = PageTag.SEARCH,
                    linkSrc = tabId
                )
                // Reports the tapped wallpaper's id with the stat code 4.
                WallPaperModuleHelper.postWallpaperStat(4, list[position].id)
            }

            loadMoreModule?.let { loadMore ->
                loadMore.setOnLoadMoreListener {
                    // Uses the current page, which showSearchResult has already advanced after the
                    // last full page.
                    loadData()
                }
            }
        }
    }

    /**
     * Returns the same instance so the call can be chained after construction.
     */
    fun withTabId(id: Int): WallpaperList4SearchFragment {
        this.tabId = id
        return this
    }

    fun searchKeyword(s: String) {
        keyword = s
        // Starting from page 1 makes the next result replace the list rather than append to it.
        page = 1
        loadData()
    }

    override fun onLoadError(position: Int) {
        try {
            // Ends the load-more spinner but leaves the page counter as it is, so the next load
            // retries the same page.
            listAdapter?.loadMoreModule?.loadMoreComplete()
            // Only a failing first page shows the empty view and reports no result.
            if (page == 1) {
                val emptyView: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                listAdapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(SearchResultEvent(tabId, false))
            }
        } catch (e: Exception) {}
    }

    override fun showSearchResult(list: ArrayList<WallPaperBean>, key: String) {
        if (page == 1) {
            // A new first page starts scrolled to the top, and the helper is reset before the list
            // is built.
            rcvWallpaperListFrag.scrollToPosition(0)
            dataHelper.reset()
            listAdapter?.setList(dataHelper.buildList(list) { bean, type -> dataHelper.bindItem(bean, type) })
            if (list.size == 0) {
                val emptyView: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_search_wallpaper_list, null)
                listAdapter?.setEmptyView(emptyView)
                EventBus.getDefault().post(SearchResultEvent(tabId, false))
            } else EventBus.getDefault().post(SearchResultEvent(tabId, true))
            // Records whether the search found anything and whether tabId is 0.
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    if (list.size == 0) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString(""),
                    if (tabId == 0) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
                )
            )
        } else listAdapter?.addData(dataHelper.buildList(list) { bean, type -> dataHelper.bindItem(bean, type) })
        // a full page means more results may follow
        if (list.size >= pageSize) {
            // For example, with pageSize 10, a page of 10 items raises page from 2 to 3, while a
            // page of 7 items calls loadMoreEnd and page stays at 2.
            listAdapter?.loadMoreModule?.loadMoreComplete()
            page++
        } else listAdapter?.loadMoreModule?.loadMoreEnd()
    }

}
