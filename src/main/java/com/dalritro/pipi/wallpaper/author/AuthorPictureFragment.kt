/*
 * Shows one author's wallpapers in a two-column grid with pull-to-refresh and paged load-more.
 * loadData asks the HomePresenter to search by authorName for the current page. onWallpapersLoaded
 * replaces or appends the results and advances the page. Both the success and error callbacks end
 * the refresh animation. Tapping a cell opens the detail screen with the whole loaded list and the
 * tapped index.
 */
package com.dalritro.pipi.wallpaper.author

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

open class AuthorPictureFragment : BaseFragment, KeywordsView {

    /**
     * This is the next page to request. It starts at 1 and rises only after a non-empty result; a
     * result for page 1 replaces the list instead of appending to it.
     */
    var page = 1
    var authorName = ""
    private val adapter = AuthorAdapter()
    val homePresenter by lazy {
        HomePresenter()
    }

    constructor() : super()

    constructor(authorName: String) : super() {
        this.authorName = authorName
    }

    private fun getPageSource(): String {
        return StringDecoderFacade.decode("")
    }

    override fun initPresenter() {
        homePresenter.attachView(this)

        adapter.loadMoreModule.loadMoreView =
                AdRequest(
                    requireContext(),
                    getPageSource(),
                )
        // A preLoadNumber of 2 starts load-more before the user reaches the last item.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    open fun openDetail(wallpapers: ArrayList<WallPaperBean>, index: Int) {
        val args = DetailArgs(
            wallPapers = wallpapers,
            localPosition = index
        )
        DetailPresenter.startDetail(
            context = requireContext(),
            args = args,
            pageType = PageTag.AUTHOR_VIEW,
            type = 1
        )
    }

    override fun loadData() {
        // Repeated load-more calls reuse this line, and they request successive pages because
        // onWallpapersLoaded increments page.
        homePresenter.loadWallpaperSearch(page, authorName, 1)
    }

    override fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) {
        finishRefreshSafely()

        if (page == 1)
            adapter.setList(list)
        else adapter.addData(list)

        // An empty result ends load-more and leaves page unchanged. Otherwise page advances; for
        // example, after page 1 returns items, the next request is for page 2.
        if (list.size == 0)
            adapter.loadMoreModule.loadMoreEnd()
        else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onLoadError(errorCode: Int) {
        finishRefreshSafely()
    }

    /**
     * requireView throws when the fragment has no view, for example if a result arrives after the
     * view is gone, so the try ignores that case.
     */
    private fun finishRefreshSafely() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
                .finishRefresh()
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun initViews() {
        requireView()
            .findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            .layoutManager = GridLayoutManager(requireContext(), 2)

        requireView()
            .findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            .adapter = adapter

        requireView()
            .findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(
                ClassicsHeader(
                    requireContext()
                ),
            )
    }

    override fun initListeners() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        // The adapter's own data list is passed, cast to ArrayList, and position serves as the
        // start index within it.
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            openDetail(clickedAdapter.data as ArrayList<WallPaperBean>, position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }
}
