/*
 * Shows gravity wallpapers as a paged two-column grid and opens a preview screen when an item is
 * tapped. Pages are requested from HomePresenter, and the results come back through the
 * GravityListCallback methods implemented here. The page counter is shared by the loading, refresh
 * and callback code. When it is 1, a success replaces the whole list and a failure shows the
 * no-network view; otherwise results are appended. The presenter must be attached in initView
 * before loadData runs.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_gravity_wallpaper.*
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.GravityListCallback
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

/**
 * 4D壁纸页面
 */
class GravityWallpaperFragment : BaseFragment(), GravityListCallback {

    private val adapter = GravityAdapter()
    /**
     * The next page to request. It starts at 1, goes up only after a non-empty result, and goes
     * back to 1 on pull-to-refresh.
     */
    private var page = 1
    private var presenter: HomePresenter = HomePresenter()

    // 列表数据/广告控制逻辑
    private val listDataHelper = ListDataHelper()

    override fun onPageShow() {
        super.onPageShow()
        // Rebinds every row each time the page becomes visible again.
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_gravity_wallpaper

    override fun initView() {
        // Attached before any load so that the asynchronous results reach this fragment's
        // callbacks.
        presenter.attachView(this)


        recyclerView4D.layoutManager = GridLayoutManager(context, 2)

        // 配置Adapter和广告
        adapter.loadMoreModule.loadMoreView = AdRequest(context?.applicationContext!!, getPositionKey())
        // Starts loading the next page when the list is within 3 items of its end, so the user
        // rarely reaches the footer.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        recyclerView4D.adapter = adapter

        // Tapping the no-network view retries the current page, which is still 1 after a
        // first-page failure.
        clNoNetRoot.setOnClickListener {
            loadData()
        }

    }

    override fun loadData() {
        presenter.loadGravityList(page)
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data
            
            // Only the tracking is guarded here. A failed index or event build is printed, and the
            // preview still opens.
            try {
                val bean = data[position]
                EventTracker.track(
                    StringDecoderFacade.decode(""), EventTracker.buildEvent(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        wallpaper_id = bean.id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 打开4D壁纸预览页面，并传递整个列表
            GravityPreviewActivity.start(
                requireContext(),
                GravityBeanList().apply {
                    this.position = position
                    // Passes a copy of the adapter's list, so later setList or addData calls do
                    // not change what the preview received.
                    this.listData = ArrayList(data)
                }
            )
        }

        // 初始化刷新控件
        refresh4D.setRefreshHeader(ClassicsHeader(context))
        refresh4D.setOnRefreshListener {
            // Resetting to 1 makes onGravityBeansLoaded replace the list instead of appending to
            // it.
            page = 1
            loadData()
        }
        
    }

    /**
     * 获取统计 位置 值
     */
    private fun getPositionKey(): String {
        return StringDecoderFacade.decode("")
    }

    private fun getListKey(): String = StringDecoderFacade.decode("")

    override fun setupScrollListener() {
        NewUserGiftHelper.attachRecyclerView(recyclerView4D)
        recyclerView4D.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports an event only once scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringDecoderFacade.decode(""), EventTracker.buildEvent(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            jump_route = StringDecoderFacade.decode(""),
                            jump_route_type = StringDecoderFacade.decode("")
                        )
                    )
                    val manager = recyclerView4D.layoutManager as GridLayoutManager
                    // Fires when the last item is fully visible and load-more has already ended.
                    // For example, with 20 items, index 19 must be completely on screen.
                    if (manager.findLastCompletelyVisibleItemPosition() == (manager.itemCount - 1)) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.track(
                                StringDecoderFacade.decode(""),
                                EventTracker.buildEvent(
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

    override fun onGravityBeansLoaded(result: ArrayList<GravityBean>) {
        finishRefreshing()

        // Page 1 clears the helper's state and replaces the list. Later pages append whatever
        // buildList produces, with bindAdItem called for each position it asks about.
        if (page == 1) {
            // 首次加载或刷新时重置状态
            listDataHelper.reset()
            adapter.setList(listDataHelper.buildList(result) { rawList, pos ->
                listDataHelper.bindAdItem(rawList, pos)
            })
        } else {
            adapter.addData(listDataHelper.buildList(result) { rawList, pos ->
                listDataHelper.bindAdItem(rawList, pos)
            })
        }

        // An empty page ends load-more and leaves the counter unchanged. For example, if page 1
        // returns 10 items, the counter becomes 2 and the next load requests page 2.
        if (result.size == 0) {
            // 如果返回的数据为空，表示没有更多数据了
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response hides the no-network view, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    override fun onGravityLoadFailed(code: Int) {
        finishRefreshing()
        // A first-page failure shows the no-network view. A later failure only completes
        // load-more, and because the counter did not change, the retry requests the same page.
        if(page == 1){
            clNoNetRoot.visibility = View.VISIBLE
        }else{
            adapter.loadMoreModule.loadMoreComplete()
        }
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                jump_route = StringDecoderFacade.decode(""),
                jump_route_type = StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * 结束刷新
     */
    private fun finishRefreshing() {
        // Any exception from finishRefresh is swallowed, so a failure to stop the refresh
        // animation never interrupts the callbacks.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
