/*
 * Shows a two-column, paginated grid of interactive wallpapers with pull-to-refresh, load-more on
 * scroll and a retry overlay. postData asks HomePresenter for the page number held in page, and
 * the presenter answers through onExecListData on success or onLoadError on failure. A successful
 * first page replaces the adapter contents and later pages are appended. page advances only after
 * a non-empty result. listAdapter is lateinit, so initAdapter has to run before initView,
 * initLoadMore or any callback uses it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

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
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

/*
 * Wallpaper interactive selection fragment
 *
 */
class InteractSelectionFragment() : BaseFragment() {

    /**
     * Stays null when the fragment is created through the no-argument constructor, as Android does
     * when it recreates a fragment; only the secondary constructor sets it.
     */
    private var category: CategoryBean? = null

    constructor(category: CategoryBean) : this() {
        this.category = category
    }

    private lateinit var listAdapter: InteractSelectionListAdapter

    // Presenter that requests the list pages
    var presenter = HomePresenter()
    // Current page number
    var page: Int = 1
    /**
     * It is reset only when page 1 arrives, so any state it keeps carries across the appended
     * pages that follow one refresh.
     */
    private val dataHelper = ListDataHelper()

    private fun getSourceTag(): String {
        return StringDecoderFacade.decode("")
    }

    // Display empty view
    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = StringDecoderFacade.decode("")
        listAdapter.setEmptyView(emptyView)
    }

    // Refresh data
    private fun resetAndLoad() {
        // Going back to page 1 makes the next successful response replace the list instead of
        // appending to it.
        page = 1
        postData()
    }

    private fun finishRefresh2() {
        // requireView throws once the view is destroyed, so this catch keeps a late callback from
        // crashing; in that case the refresh spinner is simply not stopped.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                .finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // Called when a page request fails
    fun onLoadError() {
        try {
            finishRefresh2()
            // A failed first page has nothing to show, so the full no-network overlay appears and
            // tapping it retries through resetAndLoad; a failed later page keeps the items already
            // loaded.
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            } else {
                // Completing the load without advancing page means the next scroll to the bottom
                // requests the same page again.
                listAdapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Sits outside the try block, so the failure is reported even when the view is already
        // gone.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                prefix = StringDecoderFacade.decode(""),
                eventS = StringDecoderFacade.decode(""),
                page = StringDecoderFacade.decode(""),
                clickS = StringDecoderFacade.decode(""),
                actionS = StringDecoderFacade.decode("")
            )
        )
    }

    override fun initAdapter() {
        // initView and initLoadMore both use this instance, so it must exist before they run.
        listAdapter = InteractSelectionListAdapter(requireActivity())
        listAdapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getSourceTag())
        // Load-more fires when the user is within 20 items of the end, which equals the page size
        // of 20 in postData, so the next page is requested about one page ahead.
        listAdapter.loadMoreModule.preLoadNumber = 20
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Example: with page 1 and 20 items, the list is replaced and page becomes 2; if page 2 then
     * returns 0 items, the footer switches to its end state and page stays 2 until a refresh
     * resets it.
     */
    fun onExecListData(list: ArrayList<BaseBean>) {
        finishRefresh2()
        // Load data
        if (page == 1) {
            if (list.size == 0) {
                showEmptyView()
            }
            // Reset before applyAdTypes so a refreshed list gets its ad types assigned from
            // scratch rather than after the previous list.
            dataHelper.reset()
            listAdapter.setList(dataHelper.applyAdTypes(list) { t, type ->
                t?.coverAdType = type
            })
        } else {
            listAdapter.addData(dataHelper.applyAdTypes(list) { t, type ->
                t?.coverAdType = type
            })
        }

        // An empty page means there is no more data
        if (list.size == 0) {
            // Ends pagination, so the load-more listener no longer calls postData until a refresh
            // sets page back to 1.
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            // Advanced only after a non-empty page, so the next request asks for the following
            // page.
            page++
            listAdapter.loadMoreModule.loadMoreComplete()
        }

        // Any success hides the retry overlay left behind by an earlier failed first page.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun postData() {
        // page is read here when the request is built and read again in the callbacks to choose
        // between replacing and appending, so it must not change while a request is pending.
        presenter.requestInteractList(
            page, // Current page
            20, // 20 per page
            StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
            { onLoadError() },
            { list -> onExecListData(list) }
        )
    }

    override fun initView() {
        // Two columns per row; the RecyclerView is looked up again each time it is needed, since
        // no reference to it is stored.
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvList)
            .adapter = listAdapter
        // Use classic refresh header
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListeners() {
        super.initListeners()
        // Click to retry to load the data
        requireView().findViewById<View>(R.id.clNoNetRoot)
            .setOnClickListener { resetAndLoad() }

        // Pull to refresh
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener {
            resetAndLoad()
        }

        NewUserGiftHelper.attachRecyclerView(requireView().findViewById(R.id.rcvList))
        requireView().findViewById<RecyclerView>(R.id.rcvList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only settled scrolls are reported, not every movement, and nothing is sent
                    // while the adapter has no data.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!listAdapter.data.isEmpty()) {
                            EventTracker.track(
                                StringDecoderFacade.decode(""),
                                EventTracker.buildParams(
                                    prefix = StringDecoderFacade.decode(""),
                                    eventS = StringDecoderFacade.decode(""),
                                    clickS = StringDecoderFacade.decode(""),
                                    actionS = StringDecoderFacade.decode("")
                                )
                            )

                            // Determine whether to slide to the end of the list
                            val lm = requireView().findViewById<RecyclerView>(R.id.rcvList)
                                .layoutManager as GridLayoutManager
                            val lastVisibleItemPosition =
                                lm.findLastCompletelyVisibleItemPosition()
                            val itemCount = lm.itemCount

                            // Both conditions are needed: the last completely visible position
                            // must be the final item, and pagination must be in the End state set
                            // by an empty page, so reaching the bottom while more pages remain
                            // does not count.
                            if (lastVisibleItemPosition == itemCount - 1 &&
                                listAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                            ) {
                                EventTracker.track(
                                    StringDecoderFacade.decode(""),
                                    EventTracker.buildParams(
                                        prefix = StringDecoderFacade.decode(""),
                                        eventS = StringDecoderFacade.decode(""),
                                        page = StringDecoderFacade.decode(""),
                                        clickS = StringDecoderFacade.decode(""),
                                        actionS = StringDecoderFacade.decode("")
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact_selection
    }

    override fun initLoadMore() {
        super.initLoadMore()
        // Load more events
        listAdapter.loadMoreModule
            .setOnLoadMoreListener { postData() }
        // Item click event
        listAdapter.setOnItemClickListener { adapter, view, position ->
            listAdapter.openPreview(position)
        }
    }
}
