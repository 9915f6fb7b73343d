/*
 * Shows gravity wallpapers in a three-column paged grid with pull-to-refresh and load-more.
 * HomePresenter is attached in initRecyclerView and answers through onGravityBeansLoaded or
 * onLoadFailed. The page field holds the next page to request: it rises only after a non-empty
 * page arrives, and a refresh resets it to 1. gravityList mirrors the adapter's rows, so a tap can
 * pass the whole list and the tapped position to GravityPreviewActivity. The scroll listener only
 * reports tracking events and does not load data.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.activity_gravity.*
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.GravityListCallback
import unnamed.StringDecoderFacade

/**
 * 陀螺仪壁纸列表页
 */
class GravityActivity : BaseActivity(), GravityListCallback {
    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Next page to request, starting at 1. For example, after pages 1 and 2 both arrive non-empty,
     * it is 3.
     */
    private var page = 1
    /**
     * Holds every bean shown, in adapter order, so the preview screen gets the full list.
     */
    private val gravityList: MutableList<GravityBean> = ArrayList()

    override fun initRecyclerView() {
        // Registers this activity as the receiver of the presenter's GravityListCallback results.
        presenter.attachView(this)
        recyclerView4D.layoutManager = GridLayoutManager(this, 3)
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Events are reported only when scrolling settles, not during the scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            action = StringDecoderFacade.decode("")
                        )
                    )

                    val layoutManager = recyclerView4D.layoutManager as GridLayoutManager

                    val lastItemPositionH = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCountH = layoutManager.itemCount

                    // This holds when the last item is fully visible after load-more has already
                    // ended, so an extra event records that the user reached the end of the list.
                    if (lastItemPositionH == itemCountH - 1 &&
                        adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        EventTracker.track(
                            StringDecoderFacade.decode(""),
                            EventTracker.buildEvent(
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode("")
                            )
                        )
                    }
                }
            }
        })
        adapter.loadMoreModule.loadMoreView = AdRequest(this, getDefaultString())
        // With 3, the load-more listener fires once the list is within three items of its end, so
        // the next page is requested before the user gets there.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        recyclerView4D.adapter = adapter
        // Tapping the no-network panel retries the same page, because page is not advanced on
        // failure.
        clNoNetRoot.setOnClickListener { loadData() }
    }

    private fun getEmptyString(): String = StringDecoderFacade.decode("")

    private fun getDefaultString(): String = StringDecoderFacade.decode("")

    override fun getLayoutId(): Int {
        return R.layout.activity_gravity
    }

    override fun onGravityBeansLoaded(list: ArrayList<GravityBean>) {
        stopRefreshing()
        // Page 1 means a first load or a refresh, so old rows are replaced instead of appended.
        if (page == 1) {
            gravityList.clear()
            gravityList.addAll(list)
            adapter.setNewData(list)
        } else {
            gravityList.addAll(list)
            adapter.addData(list)
        }
        // An empty page marks the end: page stays put and load-more stops. Otherwise page
        // advances, so 2 becomes 3 for the next request.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the retry panel, including one started from it.
        clNoNetRoot.visibility = View.GONE
    }

    override fun onLoadFailed(code: Int) {
        stopRefreshing()
        // A failed first page leaves nothing to show, so the retry panel appears. A failed later
        // page only resets the footer, so scrolling can request the same page again.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun loadData() {
        presenter.loadGravityList(page)
    }

    override fun setupCloseButton() {
        super.setupCloseButton()
        imgClose.setOnClickListener { finish() }
    }

    override fun bindListeners() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val gravityBeanList = GravityBeanList()
            gravityBeanList.position = position
            // The cast holds because gravityList is created as an ArrayList.
            gravityBeanList.listData = gravityList as ArrayList<GravityBean>
            GravityPreviewActivity.start(this, gravityBeanList)
        }
        refresh4D.setRefreshHeader(ClassicsHeader(this))
        refresh4D.setOnRefreshListener {
            // Resetting before loading makes the request fetch page 1, and onGravityBeansLoaded
            // then replaces the list.
            page = 1
            loadData()
        }
    }

    /**
     * 停止刷新
     */
    private fun stopRefreshing() {
        // Any exception from finishRefresh is dropped so the load callbacks still go on to update
        // the list.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {

        }
    }
}
