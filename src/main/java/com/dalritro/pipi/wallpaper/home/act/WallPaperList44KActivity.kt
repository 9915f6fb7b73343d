/*
 * Shows a two-column grid of wallpapers fetched page by page through HomePresenter, with this
 * activity acting as the presenter's view that receives showWallPapers or onLoadFailed.
 * Pull-to-refresh and the adapter's load-more module both end up in onLazyLoad, which requests the
 * current value of page. The page counter only advances after a full page arrives while keyword is
 * non-empty; otherwise load-more is ended. EventBus registration in initData is paired with
 * unregistration in onDestroy, and CollectLikeEvent updates the matching bean's counters in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_4k.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.MainConfigHelper
import unnamed.TrackHelper
import unnamed.WallPaperListView
import unnamed.WallPaperLoadMoreView

/**
 * 4k壁纸
 */
class WallPaperList44KActivity : BaseActivity(), WallPaperListView {
    /**
     * 关键字
     */
    var keyword = ""
    /**
     * 是否第一次加载
     */
    var firstLoad = true
    override fun getLayoutId(): Int = R.layout.layout_act_wall_paper_list_for_4k
    lateinit var presenter: HomePresenter
    lateinit var adapter: WallPaperListAdapter
    /**
     * Backing list the adapter is built on; after the first page, adapter.data is whatever list
     * showWallPapers passed to setNewInstance.
     */
    var wallPaperList = arrayListOf<WallPaperBean>()
    /**
     * Next page to request: starts at 1, is reset to 1 by refreshData, and grows only in
     * showWallPapers after a full page, e.g. 10 items with pageSize 10 moves it from 1 to 2, while
     * 7 items leave it at 1.
     */
    var page = 1
    /**
     * Also used as the load-more preload distance and as the threshold for a full page.
     */
    var pageSize = 10

    override fun isFullScreen(): Boolean = false

    override fun initData() {
        super.initData()
        TrackHelper.track(
            "", TrackHelper.copyEvent(
                "",
                "",
                actionType = ""
            )
        )
        // A missing extra yields an empty keyword, and with an empty keyword showWallPapers always
        // ends load-more after the first response.
        keyword = intent.getStringExtra("") ?: ""
        adapter = WallPaperListAdapter(this, wallPaperList, false)
        adapter.loadMoreModule.loadMoreView = WallPaperLoadMoreView(this, sourceTag)
        // Load-more fires once the user scrolls within pageSize items of the end.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        // Registers this activity as the target of the presenter's showWallPapers and onLoadFailed
        // callbacks.
        presenter.attachView(this)
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = ""
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
    }

    /**
     * Delivered on the main thread, so the adapter's beans can be changed directly. Only the first
     * bean with a matching id is touched, and only the first true flag in the order collect, like,
     * cancel collect, cancel like applies; e.g. collectNum 5 with isCollect becomes 6 and
     * collectStatus true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Assumes the adapter's data list is an ArrayList; another list type would make this cast
        // throw.
        val list = adapter.data as ArrayList<WallPaperBean>
        for (i in 0 until list.size) {
            val bean: WallPaperBean = list[i]
            if (bean.id == event.id) {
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
                Tag.logAndToastWithDefaults("" + bean)
                break
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        srlWallPaperList.setOnRefreshListener {
            refreshData()
        }
        adapter.setOnItemClickListener { adapter, view, postion ->
            TrackHelper.track(
                "", TrackHelper.copyEvent(
                    "",
                    "",
                    "",
                    ""
                )
            )
            // The detail screen gets the adapter's whole list plus the tapped position, so it can
            // open on that item.
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launch(
                this,
                DetailArgs(list, postion),
                pageTag = PageTag.UNKNOWN
            )
            //壁纸点击统计
            WallPaperModuleHelper.postWallpaperStat(4, list[postion].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            onLazyLoad()
        }
        //滚动监听
        listWallPaperListAct.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动结束
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TrackHelper.track(
                        "", TrackHelper.copyEvent(
                            "",
                            "",
                            actionType = ""
                        )
                    )
                    val layoutManager: GridLayoutManager = listWallPaperListAct.layoutManager as GridLayoutManager
                    //查看最后一项可见的位置
                    val listPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    //判断是否滑到了最后一项
                    if (listPosition == itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        TrackHelper.track(
                            "",
                            TrackHelper.copyEvent(
                                "",
                                "",
                                "",
                                ""
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Stops both indicators, ignoring any exception they throw. An empty view is only set for page
     * 1; on later pages the loaded items stay and page is unchanged, so the next load-more asks
     * for the same page again.
     */
    override fun onLoadFailed(code: Int) {
        MainConfigHelper.removeProgressBar(this)
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (page == 1) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
            adapter.setEmptyView(view)
        }
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // Page 1, from first load or refresh, replaces the adapter's data and clears the progress
        // bar; later pages are appended.
        if (page == 1) {
            MainConfigHelper.removeProgressBar(this)
            finishRefreshing()
            adapter.setNewInstance(data)
            if (data.size == 0) {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
                adapter.setEmptyView(view)
            }
        } else {
            adapter.addData(data)
        }
        // Load-more stays open only for a full page with a non-empty keyword; a short page such as
        // 7 of 10 ends it.
        if (data.size >= pageSize && keyword != "") {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The progress bar appears only on the very first load, because firstLoad is cleared here;
        // pull-to-refresh relies on the refresh header instead.
        if (page == 1 && firstLoad) {
            MainConfigHelper.showProgressBar(activity = this)
            firstLoad = false
        }
        presenter.loadHotTags(page, pageSize, 0)
    }

    /**
     * Swallows any exception from finishRefresh so the data callbacks can carry on.
     */
    private fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    private val sourceTag = ""
    private val emptyText = ""

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Restarting at page 1 makes the next response replace the list instead of appending to it.
     */
    private fun refreshData() {
        page = 1
        onLazyLoad()
    }
}
