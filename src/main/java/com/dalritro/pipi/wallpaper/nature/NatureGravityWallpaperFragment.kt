/*
 * Shows a paginated two-column grid of gravity wallpapers, fetched through HomePresenter and
 * returned through the GravityListCallback methods. The shared pageIndex drives paging. loadData
 * asks for the current page, and onGravityBeansLoaded either replaces the list (page 1) or appends
 * to it, advancing pageIndex only when the page is non-empty. Pull-to-refresh resets to page 1,
 * while load-more and a tap on the no-network panel request whatever page is current. initView
 * attaches the presenter before any listener that can trigger a load is installed.
 */
package com.dalritro.pipi.wallpaper.nature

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
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.GravityListCallback
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

class NatureGravityWallpaperFragment : BaseFragment(), GravityListCallback {
    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Next page to request. It starts at 1 and is reset to 1 by refresh, and the value 1 also
     * tells onGravityBeansLoaded and onLoadFailed that the result is the first page.
     */
    private var pageIndex = 1
    /**
     * Builds the displayed list with ads mixed in and records each item it adds, so it is reset
     * whenever page 1 arrives.
     */
    private var listDataHelper = ListDataHelper()


    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper_nature
    }

    override fun initView() {
        // Attaching first ensures presenter results reach the callback methods below.
        presenter.attachView(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager = GridLayoutManager(
            context, 2
        )

        NewUserGiftHelper.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs each time scrolling stops, not per scrolled pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.track(StringDecoderFacade.decode(""),
                            EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), null, StringDecoderFacade.decode("")))
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager as GridLayoutManager
                        // With 20 items, reaching position 19 fully visible matches itemCount - 1
                        // and allows the end-of-list event.
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Reported once the last item is fully shown and nothing more can be loaded
                        if (lastPosition == layoutManager.itemCount - 1) if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
                        )
                    }
                }
            })
        adapter.loadMoreModule.loadMoreView = AdRequest(context?.applicationContext!!, getPageTag())
        // The load-more module triggers a load when the user scrolls within this many items of the
        // end.
        adapter.loadMoreModule.preLoadNumber = 3
        // Requests pageIndex, which was already advanced after the last successful page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter
        // Retries the same page whose load failed.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
    }

    override fun onGravityBeansLoaded(beans: ArrayList<GravityBean>) {
        hideRefreshing()
        // Page 1 replaces the adapter contents, and any later page is appended.
        if (pageIndex == 1) {
            listDataHelper.reset()
            adapter.setList(listDataHelper.buildListWithAds(beans) { bean, type ->
                listDataHelper.recordItem(bean, type)
            })
        } else {
            adapter.addData(listDataHelper.buildListWithAds(beans) { bean, type ->
                listDataHelper.recordItem(bean, type)
            })
        }
        // An empty page ends load-more without advancing pageIndex. Otherwise, after page 1 with
        // 10 beans, pageIndex becomes 2.
        if (beans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful result hides the no-network panel.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun loadData() {
        presenter.requestGravityList(pageIndex)
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter1, view, position ->
            val listData = adapter.data
            // Passes the whole adapter list with the clicked position, so the preview can start at
            // that item.
            GravityPreviewActivity.start(
                requireContext(), GravityBeanList().apply {
                    this.position = position
                    this.listData = listData as ArrayList<GravityBean>
                })
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D)
            .setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D)
            .setOnRefreshListener {
                // Resetting first makes the response replace the list instead of appending.
                pageIndex = 1
                loadData()
            }
    }

    override fun onLoadFailed(type: Int) {
        hideRefreshing()
        // On page 1 a failure shows the no-network panel. On later pages it completes load-more so
        // scrolling can retry, with pageIndex unchanged.
        if (pageIndex == 1) requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility =
            View.VISIBLE else adapter.loadMoreModule.loadMoreComplete()
    }

    private fun hideRefreshing() {
        // requireView throws once the view is gone, and a late callback must not crash, so the
        // exception is swallowed.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Tag passed to the AdRequest used as the load-more view.
     */
    private fun getPageTag(): String {
        return StringDecoderFacade.decode("")
    }

    private fun getTagText(): String {
        return StringDecoderFacade.decode("")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
