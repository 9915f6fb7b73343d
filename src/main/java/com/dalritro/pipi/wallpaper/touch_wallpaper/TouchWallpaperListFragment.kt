/*
 * Shows a two-column grid of touch wallpapers that loads in pages of 20 and reloads from the first
 * page on pull-to-refresh. Every request goes through loadPage, which asks HomePresenter for the
 * current page and sends the result to one of two callbacks: requestWallpapers for a failed
 * request, or onDataLoaded with the list. The page field is shared state: a refresh resets it to
 * 1, and only a non-empty result moves it forward. The no-network panel appears only when the
 * first page fails, and tapping it retries. Scroll, item-tap and no-more-data events are sent to
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.NewUserGiftHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecoderFacade

class TouchWallpaperListFragment : BaseFragment() {

    private var presenter = HomePresenter()

    /**
     * Next page to request, starting at 1; onDataLoaded uses it to decide between replacing and
     * appending.
     */
    private var page = 1
    private var adapter = TouchWallpaperListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_touch_wallpaper_list
    }

    /**
     * Uses an AdRequest view as the load-more footer, and starts loading more when the list is
     * within 2 items of its end.
     */
    override fun bindAdapterData() {
        adapter.loadMoreModule
            .loadMoreView =
                AdRequest(
                    requireContext(),
                    getSourceKey()
                )
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun stopRefreshing() {
        refreshView?.finishRefresh()
    }

    /**
     * Runs as the failure callback of loadPage. On the first page it shows the no-network panel so
     * the user can retry. On later pages it only ends the load-more spinner and leaves page
     * unchanged, so the next load-more asks for the same page again.
     */
    fun requestWallpapers() {
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        stopRefreshing()
        if (page == 1) {
            clNoNetRoot?.visibility = View.VISIBLE
            return
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            return
        }

    }

    /**
     * Page 1 replaces the whole list and later pages are appended. An empty result marks the end
     * and keeps page as it is. Otherwise page moves on: for example, a first load of 20 items sets
     * page to 2, so the next load-more requests page 2.
     */
    fun onDataLoaded(data: ArrayList<TouchWallpaperBean>) {
        stopRefreshing()
        if (page == 1) {
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot.visibility = View.GONE
    }

    private fun getSourceKey(): String {
        return StringDecoderFacade.decode("")
    }


    /**
     * Two columns per row; the refresh header must be set before a pull can show it.
     */
    override fun initViews() {
        rcvList.layoutManager =
            GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        refreshView
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun bindListeners() {
        super.bindListeners()
        NewUserGiftHelper.attachRecyclerView(rcvList)
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringDecoderFacade.decode(""), EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            p3 = StringDecoderFacade.decode(""),
                            p4 = StringDecoderFacade.decode("")
                        )
                    )
                    // The view can already be gone by the time this callback runs, so this returns
                    // before touching the layout manager.
                    if (rcvList == null) return

                    // 判断是否滑到最底部
                    val layoutManager =
                        rcvList.layoutManager as GridLayoutManager
                    val index = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This matches only when the last item is fully visible and load-more has
                    // already reported no more data, so the event means the user reached the true
                    // end of the list.
                    if (index == layoutManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        // 滑到最底部逻辑.
                        EventTracker.track(
                            StringDecoderFacade.decode(""), EventTracker.buildParams(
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

        })

        clNoNetRoot.setOnClickListener { onNoNetRootClick(it) }
        refreshView.setOnRefreshListener { onRefreshRequested(it) }

    }

    /**
     * Retries without resetting page, which is still 1 because the panel is shown only after a
     * first-page failure.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun onNoNetRootClick(view: View) {
        loadPage()
    }


    override fun setupAdapterListeners() {
        super.setupAdapterListeners()
        adapter.setOnItemClickListener { adapter1, view, position -> openWallpaperDetail(adapter1, view, position) }
        adapter.loadMoreModule.setOnLoadMoreListener { refreshData() }
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun onRefreshRequested(refreshLayout: RefreshLayout) {
        page = 1
        loadPage()
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun refreshData() {
        loadPage()
    }

    /**
     * Asks for pages of 20 and keeps only the TouchWallpaperBean entries, so an element of any
     * other type is dropped before the adapter sees it.
     */
    override fun loadPage() {
        presenter.loadSearchResults(
            page, 20, StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
            { requestWallpapers() }
        ) { list ->
            onDataLoaded(ArrayList<TouchWallpaperBean>().apply {
                list.forEach {
                    if (it is TouchWallpaperBean) this.add(it)
                }
            })
        }
    }

    override fun onLazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun openWallpaperDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes every adapter entry is a TouchWallpaperBean, which holds because loadPage
        // filters out anything else.
        val item = adapter.data[position] as TouchWallpaperBean
        // Any exception while building or sending the event, such as while converting item.id, is
        // only printed, so the detail screen still opens.
        try {
            EventTracker.track(
                StringDecoderFacade.decode(""), EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    p18 = item.id.toInt()
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        TouchWallpaperDetailAct.launch(
            requireContext(), item, pageTag = PageTag.TOUCH_WALLPAPER_TAB
        )
    }
}
