/*
 * Shows community videos in a two-column grid with pull-to-refresh and paged load-more, and sends
 * tracking events on start, back, scroll stop, item click and item exposure. postData asks
 * VideoCommunityPresenter for the current page. onVideosLoaded then replaces the list on page 1 or
 * appends to it, and moves to the next page only when a full page came back. Refresh, load-more
 * and the loader callback all share the page counter, so resetAndReload sets it back to 1 before
 * it asks for data. Exposure goes through ListDataEventHelper bound to the adapter, and its
 * exposed ids are cleared on every refresh.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import kotlinx.android.synthetic.main.activity_video_community_list.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class VideoCommunityListAct : BaseActivity() {
    /**
     * Next page to request, starting at 1; raised only after a full page arrives and reset to 1 on
     * refresh.
     */
    var page = 1
    /**
     * Items asked for per page; also the threshold that decides whether another page may exist.
     */
    var pageSize = 10
    var eventHelper = ListDataEventHelper()
    var adapter = VideoCommunityListAdapter()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoCommunityListAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_community_list

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )
    }

    override fun setupViews() {
        super.setupViews()
        srlVideoCommunity.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = GridLayoutManager(this, 2)
        rcvList.adapter = adapter
        // Load-more asks for the current page, which onVideosLoaded has already moved forward
        // after the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
    }

    override fun initEvent() {
        super.initEvent()
        imgBack.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            finish()
        }
        srlVideoCommunity.setOnRefreshListener {
            resetAndReload()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动停止时上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            action = StringDecoderFacade.decode("")
                        )
                    )
                }

            }
        })
        // The detail screen gets a copy of the adapter data and the clicked position, so later
        // changes to the adapter list do not reach it; the click event is tracked only when the
        // position lies inside that copy.
        adapter.setOnItemClickListener { _, _, position ->
            // 设置元素点击埋点
            val list = ArrayList(adapter.data)
            if (position < list.size) {
                val bean = list[position]
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        bean.videoId ?: ""
                    )
                )
            }
            VideoCommunityDetailAct.start(
                this,
                VideoCommunityDetailAct.DataBean(position, list)
            )
        }
        // Each item the helper counts as exposed is sent through reportEvent with its beanId.
        eventHelper.bind(adapter) { item ->
            reportEvent(item.beanId)
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun postData() {
        super.postData()
        // A null result is ignored; any non-null list, even an empty one, goes to onVideosLoaded.
        VideoCommunityPresenter.loadVideoList(page, pageSize) { list ->
            if (null == list) {
                doNothing()
            } else {
                onVideosLoaded(list)
            }
        }
    }

    /**
     * Clearing exposed ids lets items seen before the refresh be reported again; page must be 1
     * before postData so the result replaces the list instead of being appended.
     */
    private fun resetAndReload() {
        eventHelper.clearExposedIds()
        page = 1
        postData()
    }

    private fun onVideosLoaded(list: ArrayList<VideoCommunityBean>) {
        // Page 1 ends the refresh animation and replaces the adapter data; later pages are
        // appended.
        if (page == 1) {
            srlVideoCommunity?.finishRefresh()
            adapter.setList(list)
            // 延迟一点执行初始曝光
            rcvList?.postDelayed({ eventHelper.reportExposure() }, 100)
        } else {
            adapter.addData(list)
        }

        // With pageSize 10, a result of 10 items completes load-more and moves page from 1 to 2; a
        // result of 7 ends load-more and leaves page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule
                .loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule
                .loadMoreEnd()
        }
    }

    private fun doNothing() {
        // do nothing
    }

    /**
     * Sends one tracking event carrying the given id; the exposure helper calls it for each
     * exposed item.
     */
    fun reportEvent(id: String) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                id
            )
        )
    }
}
