/*
 * Shows a two-column grid of wallpapers for a category taken from the launching intent, loading
 * them page by page through a presenter. initData reads the category, picks the page size, and
 * builds the adapter, its load-more footer and the presenter, then registers for EventBus events.
 * Pull-to-refresh resets the page to 1, and scrolling near the end requests the next page. The
 * presenter answers through onWallPapersLoaded or onLoadError, which share the page counter.
 * CollectLikeEvent messages update the matching loaded item in place until onDestroy unregisters.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.layout_act_wall_paper_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdRequest
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.StringDecoderFacade
import unnamed.WallpaperListPresenter
import unnamed.WallpaperListView

class WallPaperListAct : BaseActivity(), WallpaperListView {

    /**
     * Assigned in initData and used by loadData, so initData must run before any load.
     */
    lateinit var presenter: WallpaperListPresenter
    var category: String = ""
    var wallPapers: ArrayList<WallPaperBean> = arrayListOf()
    lateinit var wallPaperAdapter: WallPaperListAdapter
    /**
     * 1-based page number sent to the presenter; refresh sets it back to 1, and it advances after
     * a full page arrives.
     */
    var page: Int = 1
    var pageTitle: String = ""
    /**
     * Used as the request size, as the load-more preload count, and as the threshold in
     * onWallPapersLoaded for deciding that more pages exist.
     */
    var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list
    }

    override fun initData() {
        super.initData()
        // A missing extra falls back to an empty category.
        category = intent.getStringExtra(StringDecoderFacade.decode("")) ?: ""
        pageTitle = getPageTitle(category)
        // One category requests 50 items per page, and every other category requests 10.
        pageSize = if (category == StringDecoderFacade.decode("")) {
            50
        } else {
            10
        }
        wallPaperAdapter = WallPaperListAdapter(this, wallPapers, false)
        // The load-more footer is an AdRequest built with the string that getManZuOrShou picks for
        // this category.
        wallPaperAdapter.loadMoreModule.loadMoreView =
            AdRequest(
                this,
                getManZuOrShou(category)
            )
        // Makes load-more fire while a page's worth of items is still unseen, so the next request
        // starts before the user hits the bottom.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        presenter = WallpaperListPresenter(this)
        // Needed for onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        tvTitle.text = pageTitle
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager =
            GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = wallPaperAdapter
    }

    override fun initListeners() {
        super.initListeners()
        srlWallPaperList.setOnRefreshListener {
            resetPageAndLoad()
        }
        wallPaperAdapter.setOnItemClickListener { adapter, view, position ->
            val wallPapers: ArrayList<WallPaperBean> = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailLauncher.launch(
                this,
                DetailArgs(wallPapers, position),
                pageTag = PageTag.MINE
            )
            // Records the opened wallpaper with type code 4 and the clicked item's id.
            WallPaperModuleHelper.postWallpaperRecord(
                4,
                wallPapers[position].id
            )
        }
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.loadWallpapersByType(page, category, pageSize)
    }

    override fun onWallPapersLoaded(walls: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the data is replaced instead of appended.
        if (page == 1) {
            finishRefreshing()
            wallPaperAdapter.setNewData(walls)
            if (walls.size == 0) {
                val emptyView: View?
                emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    getEmptyTextHint(category)
                wallPaperAdapter.setEmptyView(emptyView)
            }
        } else {
            wallPaperAdapter.addData(walls)
        }
        // Example with pageSize 10: a response of 10 items marks load-more complete and moves page
        // from 1 to 2, while 7 items ends paging and leaves page unchanged. The category check
        // ends paging after any response.
        if (walls.size < pageSize || category == StringDecoderFacade.decode("")) {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page++
        }
    }

    override fun onLoadError(code: Int) {
        // Exceptions from stopping the indicators are swallowed so the empty-view handling below
        // still runs.
        try {
            finishRefreshing()
            // Marking load-more complete instead of ended lets scrolling retry, and because page
            // is unchanged the same page is requested again.
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
        // A failed first page shows the empty hint, while a failed later page keeps the items
        // already shown.
        if (page == 1) {
            val emptyView: View?
            emptyView = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                getEmptyTextHint(category)
            wallPaperAdapter.setEmptyView(emptyView)
        }
    }

    //重置分页加载页码，并且重新加载
    private fun resetPageAndLoad() {
        // Resetting before loadData makes onWallPapersLoaded replace the list rather than append
        // to it.
        page = 1
        loadData()
    }

    private fun getPageTitle(category: String): String {
        // Maps a category to the title text; an unknown category falls to the else branch.
        return when (category) {
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            else -> StringDecoderFacade.decode("")
        }
    }

    private fun getEmptyTextHint(category: String): String {
        // Unknown categories get a single space as the hint.
        return when (category) {
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            else -> " "
        }
    }

    private fun getManZuOrShou(category: String): String {
        return if (category == StringDecoderFacade.decode(""))
            StringDecoderFacade.decode("")
        else
            StringDecoderFacade.decode("")
    }

    fun finishRefreshing() {
        try {
            // Exceptions from the refresh layout are ignored, so this can be called from both the
            // success path and the error path.
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Runs on the main thread, finds the first loaded item whose id matches the event, and
        // changes one counter and flag. Events for ids that are not loaded are ignored.
        val list = wallPaperAdapter.data as ArrayList<WallPaperBean>
        val count = list.size
        for (index in 0 until count) {
            val data: WallPaperBean = list[index]
            if (data.id == event.wallpaperId()) {
                if (event.isCollect()) {
                    // Example: collectNum 5 becomes 6 and collectStatus becomes true; the cancel
                    // branches reverse this.
                    data.collectNum += 1
                    data.collectStatus = true
                } else if (event.isLike()) {
                    data.likeNum += 1
                    data.likeStatus = true
                } else if (event.isCancelCollect()) {
                    data.collectNum -= 1
                    data.collectStatus = false
                } else if (event.isCancelLike()) {
                    data.likeNum -= 1
                    data.likeStatus = false
                }
                Tag.tagName(StringDecoderFacade.decode("") + data)
                // Returns after the first match, so a duplicate id later in the list is left
                // unchanged.
                return
            }
        }

    }
}
