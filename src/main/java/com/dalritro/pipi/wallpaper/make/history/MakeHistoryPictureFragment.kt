/*
 * Shows a two-column grid of wallpapers fetched page by page through HomePresenter.
 * Pull-to-refresh and the adapter's load-more module both call loadData. Refresh first resets page
 * to 1. onWallpapersLoaded replaces the adapter data on page 1 and appends it on later pages.
 * Tapping an item opens the detail screen with the whole loaded list.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdRequest
import unnamed.DetailArgs
import unnamed.KeywordsView
import unnamed.StringDecoderFacade

open class MakeHistoryPictureFragment : BaseFragment(), KeywordsView {
    private val adapter = MakeHistoryAdapter()
    /**
     * Next page to request; refresh resets it to 1, and it grows only after a non-empty result.
     */
    var page = 1
    val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    override fun getLayoutId() = R.layout.fragment_wall_paper_list_mine

    /**
     * 空布局
     */
    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decode("")
        adapter.setEmptyView(emptyView)
    }

    private val sourceTag: String
        get() = StringDecoderFacade.decode("")

    override fun initData() {
        homePresenter.attachView(this)
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), sourceTag)
        // Load-more is triggered this many items before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * requireView throws once the view is gone, and any exception from finding or finishing the
     * layout is swallowed here.
     */
    private fun finishRefreshLayout() {
        try{
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        }catch (_:Exception){}
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun bindListeners() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        // The adapter data is cast so that the detail screen receives every loaded item along with
        // the tapped index.
        adapter.setOnItemClickListener { _, _, position ->
            openDetail(adapter.data as ArrayList<WallPaperBean>, position)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            page = 1
            loadData()
        }
    }

    /**
     * Subclasses override this to open a different detail type; here it is type 1.
     */
    open fun openDetail(list: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.launch(requireContext(), DetailArgs(list, position),
            pageTag = PageTag.MAKE_FOR_MINE,
            type = 1
        )
    }

    override fun loadData() {
        homePresenter.loadHotWallpapers(page)
    }

    /**
     * Stops both the refresh spinner and the load-more footer; page is unchanged, so a retry asks
     * for the same page.
     */
    override fun onLoadError(page: Int) {
        finishRefreshLayout()
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun onWallpapersLoaded(data: ArrayList<WallPaperBean>) {
        finishRefreshLayout()
        if (page == 1) {
            if (data.size == 0) {
                showEmptyView()
            }
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }
        // Example: page 1 returning 20 items sets page to 2 and keeps load-more open; a later
        // empty page ends load-more and leaves page as it was.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
