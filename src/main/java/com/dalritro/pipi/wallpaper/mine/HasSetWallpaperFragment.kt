/*
 * Shows a paged, two-column grid of wallpapers for the list type given by listType. initData
 * builds the adapter and registers for events, initView attaches the adapter, and loadData asks
 * the presenter for the current page. The presenter answers through onDataLoaded or onLoadFailed.
 * Pull-to-refresh restarts from page 1, load-more requests the next page, and collect/like events
 * patch matching items in place.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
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

class HasSetWallpaperFragment : BaseFragment(), WallpaperListView {

    private val presenter by lazy { WallpaperListPresenter(this) }
    lateinit var adapter: WallPaperListAdapter
    var wallPaperList = arrayListOf<WallPaperBean>()
    var page = 1
    private var pageSize = 10
    var listType = 0

    /**
     * Builder-style setter; it has to run before initData, because listType is read when the
     * adapter is built and on every load request.
     */
    fun withListType(type: Int): HasSetWallpaperFragment {
        listType = type
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_has_set_wallpaper


    override fun initData() {
        super.initData()
        adapter = WallPaperListAdapter(requireActivity(), wallPaperList, false, listType)
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), emptyTip)
        // The load-more module starts fetching the next page when this many items are left to
        // scroll, so one full page of items is the preload margin.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // recreated.
        EventBus.getDefault().register(this)
    }


    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    private val emptyTip: String
        get() = StringDecoderFacade.decodeString("")
    private val emptyText: String
        get() = StringDecoderFacade.decodeString("")


    override fun loadData() {
        super.loadData()
        // page only advances in onDataLoaded after a full page arrives, so calling this again
        // before that asks for the same page.
        presenter.loadWallpapers(page, pageSize, listType)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            resetAndLoad()
        }
        // Opens the detail screen with the adapter's current list and the tapped position, then
        // records action 4 for the tapped wallpaper's id.
        adapter.setOnItemClickListener { adapter, view, position ->
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launch(
                requireContext(),
                DetailArgs(list, position),
                pageTag = PageTag.MINE,
                type = listType
            )
            WallPaperModuleHelper.recordWallpaperAction(4, list[position].id)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    /**
     * On page 1 the data is replaced and the refresh spinner is stopped; later pages are appended.
     * A full page, for example 10 of pageSize 10, completes load-more and advances page. A short
     * page, for example 7, ends load-more so no further pages are requested.
     */
    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        if (page == 1) {
            finishRefresh3()
            adapter.setNewData(list)
            // The callback can arrive after the fragment is detached, so the empty view is only
            // inflated while a context exists.
            if (list.size == 0 && context != null) {
                val emptyView =
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.layout_empty_for_wallpaper_list,
                        null
                    )
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText

                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Resetting to 1 makes the next onDataLoaded replace the list rather than append to it.
     */
    private fun resetAndLoad() {
        page = 1
        loadData()
    }

    fun finishRefresh3() {
        // requireView throws if the view is already gone; that exception is swallowed so late
        // callbacks don't crash.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadFailed(code: Int) {
        try {
            finishRefresh3()
            // Completing rather than ending load-more leaves it able to retry the failed page on
            // the next scroll.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // An empty view is shown only when the first page fails; a failure on a later page keeps
        // the items already shown.
        if (page == 1 && context != null) {
            val emptyView =
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.layout_empty_for_wallpaper_list,
                    null
                )
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText

            adapter.setEmptyView(emptyView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. It finds the first item with the event's id and changes one counter
     * and status. The flags are checked in the order collect, like, cancel-collect, cancel-like,
     * so only the first flag that is set takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ra: CollectLikeEvent) {
        val list = adapter.data as ArrayList<WallPaperBean>
        for (index in 0 until list.size) {
            val wp = list[index]
            if (wp.id == ra.id) {
                if (ra.isCollect) {
                    wp.collectNum = wp.collectNum + 1
                    wp.collectStatus = true
                } else if (ra.isLike) {
                    wp.likeNum = wp.likeNum + 1
                    wp.likeStatus = true
                } else if (ra.isCancelCollect) {
                    wp.collectNum = wp.collectNum - 1
                    wp.collectStatus = false
                } else if (ra.isCancelLike) {
                    wp.likeNum = wp.likeNum - 1
                    wp.likeStatus = false
                }
                Tag.logAndToast(StringDecoderFacade.decodeString("") + wp)
                break
            }
        }
    }


}
