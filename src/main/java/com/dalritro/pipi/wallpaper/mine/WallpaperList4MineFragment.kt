/*
 * Shows a paged two-column grid of wallpapers, fetched through WallpaperListPresenter by page,
 * keyword, page size and list type, with pull-to-refresh and an ad view as the load-more footer.
 * Callers set the list type and keyword with withListType and withKeyword before initData runs,
 * because initData uses them to pick the page size, the ad position and the adapter. initData must
 * also run before initView and initListener, which read the lateinit adapter. The presenter
 * answers through onDataLoaded or onLoadError: page 1 replaces the list, later pages are appended,
 * and the page counter moves on only after a full page arrives. Collect and like events from
 * EventBus change the counts of matching items in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.StringDecoderFacade
import unnamed.WallpaperListPresenter
import unnamed.WallpaperListView

class WallpaperList4MineFragment : BaseFragment(), WallpaperListView {
    private lateinit var wallPaperAdapter: WallPaperListAdapter
    /**
     * Passed to the adapter, to the presenter's query and to the detail screen.
     */
    private var listType: Int = 0
    private var wallPaperList: ArrayList<WallPaperBean> = ArrayList()
    private lateinit var presenter: WallpaperListPresenter
    /**
     * One-based number of the next page to request; only onDataLoaded advances it, and refresh
     * resets it to 1.
     */
    private var page: Int = 1
    /**
     * Set in initData; it also serves as the preload distance and as the full-page threshold in
     * onDataLoaded.
     */
    private var pageSize = 10
    private var keyword: String = ""

    override fun initData() {
        super.initData()
        // For the one decoded keyword each request asks for 50 items; for every other keyword it
        // asks for 10.
        pageSize = if (keyword == StringDecoderFacade.decodeString("")) {
            50
        } else {
            10
        }
        setWallPaperAdapter(
            WallPaperListAdapter(
                requireActivity(),
                wallPaperList,
                false,
                listType
            )
        )
        // The load-more footer is an ad view, and its position string is chosen from the keyword
        // by getCsjMainAdPosition.
        wallPaperAdapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getCsjMainAdPosition(keyword))
        // Load-more fires once the user scrolls within one page's worth of items of the end.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        setPresenter(WallpaperListPresenter(this))
        // Paired with the unregister in onDestroy; without registration onMessageEvent never
        // receives CollectLikeEvent.
        EventBus.getDefault().register(this)

    }

    fun setWallPaperAdapter(wallPaperAdapter: WallPaperListAdapter) {
        this.wallPaperAdapter = wallPaperAdapter
    }

    fun setWallPaperList(wallPaperList: ArrayList<WallPaperBean>) {
        this.wallPaperList = wallPaperList
    }

    fun getWallPaperList(): ArrayList<WallPaperBean> {
        return this.wallPaperList
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun getKeyword(): String {
        return this.keyword
    }


    fun setListType(listType: Int) {
        this.listType = listType
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setPresenter(presenter: WallpaperListPresenter) {
        this.presenter = presenter
    }

    fun getPresenter(): WallpaperListPresenter {
        return this.presenter
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefresh4()
            wallPaperAdapter.setList(data)
            // The empty view is built only on page 1 with zero results, and only while the
            // fragment has a context to inflate with.
            if (data.size == 0 && context != null) {
                val view: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                val tvEmptyForWallpaperList = view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                tvEmptyForWallpaperList.text = getText(keyword)
                wallPaperAdapter.setEmptyView(view)
            }
        } else {
            wallPaperAdapter.addData(data)
        }
        // Only keep loading more while full pages arrive
        if (data.size >= pageSize && keyword != StringDecoderFacade.decodeString("")) {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(requireContext()));
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = wallPaperAdapter
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh starts again from page 1, so the next onDataLoaded replaces the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            resetAndReload()
        }
        wallPaperAdapter.apply {
            setOnItemClickListener { adapter, _, position ->
                val data = (adapter.data) as ArrayList<WallPaperBean>
                DetailPresenter.DetailLauncher.startDetail(
                    requireContext(),
                    DetailArgs(data, position),
                    pageTag = PageTag.MINE,
                    type = listType
                )
                WallPaperModuleHelper.postWallpaperStat(4, data[position].id)
            }
            loadMoreModule.setOnLoadMoreListener {
                loadData()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        presenter.loadWallpapersByType(page, keyword, pageSize, listType)
    }

    /**
     * The page counter is not advanced here, so the next load-more or refresh asks for the same
     * page again.
     */
    override fun onLoadError(error: Int) {
        // Exceptions from stopping the refresh or the load-more state are ignored so that the
        // empty view below is still set.
        try {
            finishRefresh4()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
        if (page == 1 && context != null) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            val tvEmptyForWallpaperList = view.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
            tvEmptyForWallpaperList.text = getText(keyword)
            wallPaperAdapter.setEmptyView(view)
        }
    }

    fun getPage(): Int {
        return page
    }

    /**
     * requireView throws while the fragment has no view; the exception is swallowed so late
     * presenter callbacks do not crash.
     */
    fun finishRefresh4() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (_: Exception) {
        }
    }

    private fun resetAndReload() {
        page = 1
        loadData()

    }

    override fun getLayoutId(): Int = R.layout.fragment_wall_paper_list_mine

    /**
     * Maps the keyword to the empty-list message; an unmatched keyword shows a single space.
     */
    private fun getText(value: String): String {
        return when (value) {
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            else -> " "
        }
    }

    private fun getCsjMainAdPosition(value: String): String {
        return when (value) {
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
    }
    /**
     * Builder-style setter that returns this for chaining; it only has effect if called before
     * initData.
     */
    fun withListType(value: Int): WallpaperList4MineFragment {
        listType = value
        return this
    }
    fun withKeyword(value: String): WallpaperList4MineFragment {
        keyword = value
        return this
    }
    fun getWallPaperAdapter(): WallPaperListAdapter {
        return wallPaperAdapter
    }
    fun getListType(): Int = listType

    /**
     * Runs on the main thread because it changes items held by the adapter. Only the first item
     * with the event's id is updated, and only one action applies, checked in this order: collect,
     * like, cancel collect, cancel like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        for (wallPaper in wallPaperAdapter.data) {
            if (wallPaper.id == event.id()) {
                if (event.isCollect()) {
                    wallPaper.collectNum = wallPaper.collectNum + 1
                    wallPaper.collectStatus = true
                } else if (event.isLike()) {
                    wallPaper.likeNum = wallPaper.likeNum + 1
                    wallPaper.likeStatus = true
                } else if (event.isCancelCollect()) {
                    wallPaper.collectNum = wallPaper.collectNum - 1
                    wallPaper.collectStatus = false
                } else if (event.isCancelLike()) {
                    wallPaper.likeNum = wallPaper.likeNum - 1
                    wallPaper.likeStatus = false
                }
                Tag.d(StringDecoderFacade.decodeString("") + wallPaper)
                break
            }
        }
    }

    /**
     * Unregisters so the bus stops delivering events to a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
