/*
 * Shows one category's wallpapers in a two-column grid with pull-to-refresh and paged load-more,
 * and opens a preview screen on tap. initData restores the category from arguments and attaches
 * the fragment to its HomePresenter. loadData then requests the current page by category code, and
 * the presenter replies through onLandingLoaded or onLoadError. The page field is state shared by
 * these paths: refresh resets it, each non-empty result advances it, and an empty result ends
 * load-more. Scroll and click handlers send tracking events.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.LandingListCallback
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

/**
 * The empty primary constructor lets the system recreate the fragment; the secondary constructor
 * below also stores the category in arguments so it survives that.
 */
class NatureLandingItemFragment() : BaseFragment(), LandingListCallback {

    /**
     * Created without a view; initData attaches this fragment before any load.
     */
    private var presenter: HomePresenter = HomePresenter()
    private var adapter: LandingItemFragmenAdapter = LandingItemFragmenAdapter()
    /**
     * Next page to request, starting at 1; it only advances after a non-empty page arrives.
     */
    var page = 1
    /**
     * A single instance reused on every tap: its position and list are overwritten before each
     * preview launch.
     */
    private var beanList = LandingBeanList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : this() {
        category = categoryBean
        arguments = Bundle().apply { putSerializable("category", categoryBean) }
    }

    override fun setupViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun loadData() {
        // Requires a category with a non-null code by this point; the !! throws otherwise.
        presenter.loadLandingByKeyword(category?.code!!, page)
    }

    override fun initData() {
        // Reads back the category saved by the secondary constructor, which is also the value a
        // recreated fragment gets.
        category = arguments?.getSerializable("category") as CategoryBean?
        presenter.attachView(this)
        // The load-more footer is an AdRequest view built with the source key, not the adapter's
        // default footer.
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getSourceKey())
        // Load-more is triggered while two items still remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun getSourceKey(): String {
        return StringDecoderFacade.decodeString("")
    }

    override fun onLandingLoaded(list: ArrayList<LandingBean>) {
        finishRefreshing()
        // Example: page 1 returning 20 items replaces the list and sets page to 2; a later empty
        // page 2 appends nothing, calls loadMoreEnd and leaves page at 2.
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network view, including a retry started by tapping it.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    private fun finishRefreshing() {
        // Any exception from finishing the refresh is ignored, so the list handling after it still
        // runs.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
                .finishRefresh()
        } catch (ex: Exception) {
        }
    }

    override fun onLoadError(msg: Int) {
        finishRefreshing()
        // With nothing loaded on the first page, the no-network view covers the list; on later
        // pages the footer is reset and the items already shown stay.
        if (page == 1) {
            requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                enterFrom = StringDecoderFacade.decodeString("")
            )
        )
    }

    override fun bindListeners() {
        super.bindListeners()
        // Retries with the unchanged page, which is still 1 whenever this view was shown.
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setOnRefreshListener {
                // Reset to 1 so the result replaces the list instead of appending to it.
                page = 1
                loadData()
            }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Requests the current page, which the last non-empty result has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val data: ArrayList<LandingBean> = adapter.data as ArrayList<LandingBean>
            // The preview receives the tapped index together with the adapter's whole item list.
            beanList.position = position
            beanList.listData = data
            EventTracker.track(
                StringDecoderFacade.decodeString(""), EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // Launches only while the fragment is attached to an activity.
            activity?.let {
                LandingPreviewActivity.launcher.start(
                    it, beanList, category
                )
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
            .let { NewUserGiftHelper.attachRecyclerView(it) }

        // Report when scrolling stops, and again when the last item is shown with no more data to load
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only when scrolling settles and the grid has items.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.data.isEmpty().not()) {
                        EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.buildParams(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            enterFrom = StringDecoderFacade.decodeString("")
                        ))
                        val manager = requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
                            .layoutManager as GridLayoutManager
                        // The second event needs both the last item fully visible and load-more
                        // already ended by an empty page.
                        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1 &&
                            adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        ) {
                            EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.buildParams(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("")
                            ))
                        }
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
