/*
 * Shows a paged, pull-to-refresh list of widget items for the column and row counts taken from the
 * launching intent. The intent's widget id is passed to the adapter as its targetPosition.
 * pageTracker requests each page by colNum, rowNum, page and pageSize and returns it through
 * onDataLoaded, which replaces the list on page 1 and appends to it otherwise. onNewIntent clears
 * the list, rereads the extras and reloads from page 1. A scroll listener reports item exposures
 * with grid size and code, and an adapter callback value of 300 shows a toast and closes the
 * screen.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener

import java.util.ArrayList

import unnamed.ActivityHelper
import unnamed.AdRequest
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.MyWidgetPresenter
import unnamed.MyWidgetView
import unnamed.StringDecoderFacade

/**
 * 我的小组件
 */
class MyWidgetAct : BaseActivity(), MyWidgetView {

    /**
     * The next page to request. It starts at 1, is reset by resetPage and only advances in
     * onDataLoaded when a full page arrives.
     */
    var page = 1
    /**
     * A returned page with at least this many items is taken to mean more may follow.
     */
    var pageSize = 20
    /**
     * These defaults match the fallbacks used in readIntentExtras when an extra is missing.
     */
    var widgetId = -1
    var colNum = 2
    var rowNum = 2
    private var pageTracker = MyWidgetPresenter()

    /**
     * Positions are adapter indices. onItemExposed checks the index again before casting, since
     * setList in onNewIntent or a refresh can shrink the list after an exposure was scheduled.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<Int>() {
        override fun onItemExposed(position: Int, data: Int) {
            if (position in adapter.data.indices) {
                (adapter.data[position] as WidgetBean).let {
                    // The size is sent as "cols*rows", for example colNum 2 and rowNum 4 give
                    // "2*4". A null code is sent as an empty string.
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            const1 = "${it.colNum}*${it.rowNum}",
                            code = it.code ?: ""
                        )
                    )
                }
            }
        }
        // The threshold tracks the current item count, so it grows as pages are appended.
        override fun getExposureThreshold() = adapter.data.size
        override fun getExposureInfo(position: Int): Pair<Boolean, Int?> {
            return when (position in adapter.data.indices) {
                true -> Pair(true, position)
                false -> Pair(false, null)
            }
        }
    }

    private val pageName: String
        get() = StringDecoderFacade.decode("")

    override fun onStatusChanged(code: Int) { }

    /**
     * The lookup is null-safe, so a missing refresh view is skipped instead of throwing.
     */
    private fun finishRefreshing() {
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget)?.finishRefresh()
    }

    /**
     * Setting page to 1 makes onDataLoaded replace the list rather than append to it.
     */
    private fun resetPage() {
        page = 1
        loadData()
    }

    private fun readIntentExtras(intent: Intent?) {
        // A null intent or a missing extra falls back to -1, 2 and 2.
        widgetId = intent?.getIntExtra(StringDecoderFacade.decode(""), -1) ?: -1
        colNum = intent?.getIntExtra(StringDecoderFacade.decode(""), 2) ?: 2
        rowNum = intent?.getIntExtra(StringDecoderFacade.decode(""), 2) ?: 2

        Tag.logAndToastWithDefaults(
            StringDecoderFacade.decode("") + colNum
                    + StringDecoderFacade.decode("") + rowNum
                    + StringDecoderFacade.decode("") + widgetId
        )
        adapter.targetPosition = widgetId
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        // Asks the exposure listener to re-evaluate rcvList after the target changes.
        itemExposureOnScrollListener.scheduleRefresh(findViewById(R.id.rcvList))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * The list is cleared first so stale items are not shown while loading. Extras are read before
     * resetPage so that loadData uses the new colNum and rowNum.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        /*列表置空*/
        adapter.setList(ArrayList<WidgetBean>())
        readIntentExtras(intent)
        resetPage()
    }

    override fun initViews() {
        super.initViews()
        // The load-more footer is replaced by an AdRequest built with pageName.
        adapter.loadMoreModule.loadMoreView = AdRequest(this, pageName)
        findViewById<View>(R.id.titleLine).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decode("")
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setRefreshHeader(ClassicsHeader(this))
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    /**
     * With pageSize 20, a first page of 20 items replaces the list, calls loadMoreComplete and
     * sets page to 2. A following page of 7 items is appended, calls loadMoreEnd and leaves page
     * at 2.
     */
    override fun onDataLoaded(dataList: ArrayList<WidgetBean>) {
        if (page == 1) {
            finishRefreshing()
            adapter.setList(dataList)
            // An empty first page gets an inflated empty view. Any exception during inflation is
            // swallowed, which leaves the list without an empty view.
            if (dataList.size == 0) {
                try {
                    val inflater = LayoutInflater.from(this)
                    val viewFooter = inflater.inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    viewFooter.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decode("")
                    adapter.setEmptyView(viewFooter)
                } catch (e: Exception) { }
            }
            // Exposure is only rescheduled for the first page; later pages are caught by
            // scrolling.
            itemExposureOnScrollListener.scheduleRefresh(findViewById(R.id.rcvList))
        } else {
            adapter.addData(dataList)
        }
        if (dataList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            ++page
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initListeners() {
        super.initListeners()

        /*下拉刷新*/
        findViewById<SmartRefreshLayout>(R.id.srlMyWidget).setOnRefreshListener {
            // Exposure state is cleared before reloading, so items already reported are reported
            // again after a refresh.
            itemExposureOnScrollListener.resetExposure()
            resetPage()
        }
        /*上滑加载*/
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }

        /*点击回调*/
        adapter.resultCallback = (object : Callback3<Int> {
            override fun call(data: Int) {
                // Only 300 is handled; every other value is ignored.
                when (data) {
                    300 -> {
                        ToastUtils.showShort(StringDecoderFacade.decode(""))
                        finish()
                    }
                }
            }
        })
        /*返回*/
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { onBackPressed() }
        // The exposure listener is attached here, after initViews has set the adapter.
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun loadData() {
        super.loadData()
        // All four values are sent as strings, and page is whatever onDataLoaded or resetPage last
        // left it at.
        pageTracker.requestWidgetList(colNum.toString(), rowNum.toString(), page.toString(), pageSize.toString())
    }


    override fun isSwipeBackEnabled() = false

    /**
     * Created on first use. Both initViews and readIntentExtras read it.
     */
    val adapter by lazy { WidgetListAdapter() }

    override fun onCreateAfter() {
        super.onCreateAfter()
        // Extras are read before the presenter is attached, so colNum, rowNum and the adapter
        // target are set before any request goes out.
        ActivityHelper.attach(this)
        readIntentExtras(intent)
        pageTracker.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_widget
}
