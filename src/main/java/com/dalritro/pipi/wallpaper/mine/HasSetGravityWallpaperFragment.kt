/*
 * Shows a two-column, pull-to-refresh grid of gravity wallpapers that a presenter fetches page by
 * page, reporting back through onDataLoaded or onLoadFailed. The page field holds the page to
 * request next: a pull refresh resets it to 1, and it moves forward only when a full page arrives.
 * Tapping an item opens a preview with the whole loaded list and the tapped position. Collect and
 * like events arrive over EventBus on the main thread and update the counters of the matching
 * loaded item, from registration in initData until onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.CollectLikeEvent
import unnamed.GravityListView
import unnamed.RefreshEvent
import unnamed.StringDecoderFacade
import unnamed.WallpaperListPresenter

class HasSetGravityWallpaperFragment : BaseFragment(), GravityListView {

    lateinit var adapter: GravityWallpaperListAdapter

    var wallPaperList = ArrayList<WallPaperBean>()
    /**
     * One-based page to request next; it advances only after a full page, so a short or failed
     * page is requested again on the next load.
     */
    var page = 1
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper
    }

    override fun initView() {
        super.initView()
        // The adapter is lateinit and is created in initData, so initData must run before initView
        // or this block throws UninitializedPropertyAccessException.
        view!!.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).let { it.setRefreshHeader(ClassicsHeader(requireContext())) }
        view!!.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).let { it.layoutManager = GridLayoutManager(requireContext(), 2) }
        view!!.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).let { it.adapter = adapter }
    }

    override fun initData() {
        super.initData()
        adapter = GravityWallpaperListAdapter()
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getEmptyHint())
        // Load-more fires when this many items remain below the visible ones, so the next page is
        // requested about one page ahead.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // The matching unregister is in onDestroy rather than onDestroyView, so events keep
        // arriving while the view is torn down.
        EventBus.getDefault().register(this)
    }

    override fun loadData() {
        super.loadData()
        // The first call creates the lazy presenter, with this fragment as the view it reports
        // back to.
        presenter.loadGravities(page, pageSize)
    }

    override fun initListener() {
        super.initListener()
        view!!.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).let { it.setOnRefreshListener { refreshLayout -> onSmartRefresh(refreshLayout) } }
        adapter.setOnItemClickListener { baseQuickAdapter, view, i -> openPreview(baseQuickAdapter, view, i) }
        // Load-more reuses loadData as it is, so it asks for whatever page the last response left
        // in page.
        adapter.loadMoreModule.setOnLoadMoreListener { retryLoad() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun retryLoad() {
        loadData()
    }

    private fun openPreview(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
            position = i
            // Gives the preview the adapter's whole backing list, not a copy, together with the
            // tapped index.
            listData = baseQuickAdapter.data as ArrayList<GravityBean>
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun resetPageAndLoad() {
        page = 1
        loadData()
    }

    private fun onSmartRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        resetPageAndLoad()
    }

    override fun onLoadFailed(excCode: Int) {
        try {
            hideRefresh()
            // Ends the load-more spinner so scrolling can trigger another attempt; the try block
            // also swallows failures when the view is already gone.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
        // Only a failed first page shows the empty view, since later failures leave the loaded
        // items in place.
        if (page == 1 && context != null) {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                this.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTitle()
            })
        }
    }

    private fun getEmptyTitle(): String = StringDecoderFacade.decode("")
    private fun getEmptyHint(): String = StringDecoderFacade.decode("")

    override fun onDataLoaded(list: ArrayList<GravityBean>) {
        // On page 1 the list is replaced, which is how a refresh discards earlier pages, and later
        // pages are appended.
        if (page == 1) {
            hideRefresh()
            adapter.setList(list)
            if (list.size == 0 && context != null) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                    this.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyTitle()
                })
            }
        } else {
            adapter.addData(list)
        }
        // With pageSize 10, a 10-item page completes loading and moves page from 1 to 2, while a
        // 7-item page calls loadMoreEnd and no further pages are requested.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun hideRefresh() {
        try {
            view?.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)?.finishRefresh()
        } catch (e: Exception) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Only the first item with the matching id changes, and the branches are tried in order
        // (collect, like, cancel collect, cancel like), so at most one counter moves per event.
        for (value in adapter.data as ArrayList<GravityBean>) {
            var wp = value as WallPaperBean
            if (wp.id == event.getWallpaperId()) {
                if (event.isCollect()) {
                    wp.collectNum += 1
                    wp.collectStatus = true
                } else if (event.isLike()) {
                    wp.likeNum += 1
                    wp.likeStatus = true
                } else if (event.isCancelCollect()) {
                    wp.collectNum -= 1
                    wp.collectStatus = false
                } else if (event.isCancelLike()) {
                    wp.likeNum -= 1
                    wp.likeStatus = false
                }
                Tag.log(StringDecoderFacade.decode("") + wp)
                break
            }
        }
    }

    /**
     * Lazy, so the presenter is built on first use and not when the fragment is constructed.
     */
    private val presenter by lazy { WallpaperListPresenter(this) }

}
