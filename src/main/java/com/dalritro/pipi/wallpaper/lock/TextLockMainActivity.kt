/*
 * Shows a two-column grid of text lock-screen wallpapers that loads page by page, supports
 * pull-to-refresh and opens a detail screen for the tapped item. HomePresenter fetches a page and
 * reports back through onWallpapersLoaded or onLoadFailed, which fill the adapter and either end
 * load-more or advance pageNumber. pageNumber is shared by refresh, load-more, the no-network
 * retry and both callbacks, so a refresh resets it to 1 before loading. initAdapter must run
 * before setupRecycler and bindListeners, because both use the lateinit adapter and would throw if
 * it were unset.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.AdRequest
import unnamed.AppNavigator
import unnamed.DetailArgs
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WallpaperLoadListener2

class TextLockMainActivity : BaseActivity(), WallpaperLoadListener2 {
    
    private lateinit var adapter: WallPaperListAdapter
    // ViewCache: 职责 - 管理 Activity 中的 View 缓存，避免重复 findViewById 调用
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Next page to request; it advances only after a full page arrives.
     */
    private var pageNumber = 1
    /**
     * Filters each loaded batch before it reaches the adapter, and is reset whenever page 1 is
     * received.
     */
    private val dataHelper = ListDataHelper()
    private var wallPapers = arrayListOf<WallPaperBean>()

    // -------------------
    // 字符串解密与埋点收敛
    // -------------------
    private fun emptyStr(): String = StringDecoderFacade.decodeString("")
    /**
     * Builds an event from the given values and sends it through EventTracker; pos and wallId are
     * optional.
     */
    private fun logShow(extra: String, pos:String = emptyStr(), wallId: String = "") {
        val evt = EventTracker.createEvent(
            page = StringDecoderFacade.decodeString(""),
            module = StringDecoderFacade.decodeString(""),
            event = extra,
            action = pos,
            keyword = wallId
        )
        EventTracker.track(StringDecoderFacade.decodeString(""), evt)
    }

    private fun finishRefreshing() {
        // Any failure, such as the view being absent so the cast throws, is swallowed so the load
        // callbacks still go on.
        try {
            (findCachedView(R.id.textLockRefresh) as SmartRefreshLayout).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * 构造详情页的参数对象
     * 职责：
     *  1. 基于当前列表，只保留 type 为 0、1、2 的 item；
     *  2. 计算 selectIndex 保证点击项在新列表中的正确位置。
     * @param list 当前列表的数据源
     * @param pos 用户点击的下标
     * @return  组装后的 DetailArgs
     */
    private fun buildDetailParams(list: ArrayList<WallPaperBean>, pos: Int): DetailArgs {
        // The tapped item is flagged so it can be found again after filtering, because its index
        // changes once other items are removed.
        val data = list[pos]
        data.isClick = true
        val templist = arrayListOf<WallPaperBean>()
        for (d in list) {
            if (d.type == 0 || d.type == 1 || d.type == 2)
                templist.add(d)
        }
        // Example: types [0, 3, 1, 2] with pos 2 give templist of three items and selectIndex 1.
        // If the tapped item's type is not 0 to 2, no item is flagged and the index stays 0.
        var selectIndex = 0
        for (i in templist.indices) {
            if (templist[i].isClick) {
                selectIndex = i
                break
            }
        }
        // The flag is cleared again so a later tap does not find this item first.
        data.isClick = false
        return DetailArgs(templist, selectIndex)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { 
            // This return leaves findCachedView itself with null, so a missing view is never
            // stored in the cache and is looked up again on the next call.
            findViewById<View>(id) ?: return null 
        }
    }

    override fun initAdapter() {
        adapter = WallPaperListAdapter(this, wallPapers, type = 0)
        adapter.setAdTag(AdTag.AD_33030)
        adapter.setAdTag2(AdTag.AD_33031)
        // 设置为文字锁屏模式
        adapter.setMode(WallPaperListAdapter.AdapterMode.TEXT_LOCK)
        //设置加载更多
        adapter.loadMoreModule.loadMoreView =
            AdRequest(
                applicationContext,
                emptyStr()
            )
        // The adapter asks for the next page before the list reaches its end, ten items ahead of
        // it.
        adapter.loadMoreModule.preLoadNumber = 10
    }

    override fun getLayoutId(): Int = R.layout.activity_text_lock_main

    override fun setupRecycler() {
        val textLockRecycler = findCachedView(R.id.textLockRecycler) as RecyclerView
        // Two columns per row.
        textLockRecycler.layoutManager = GridLayoutManager(applicationContext, 2)
        textLockRecycler.adapter = adapter
        (findCachedView(R.id.textLockRefresh) as SmartRefreshLayout)
            .setRefreshHeader(ClassicsHeader(applicationContext))
    }

    override fun bindListeners() {
        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            logShow(StringDecoderFacade.decodeString(""))
            finish()
        }
        (findCachedView(R.id.textLockRefresh) as SmartRefreshLayout)
            .setOnRefreshListener {
                // A refresh always starts again from the first page, and onWallpapersLoaded then
                // replaces the list instead of appending.
                pageNumber = 1
                loadData()
            }
        // 设置按钮点击
        val settingGroup = findCachedView(R.id.textLockSetting) as Group
        settingGroup.setOnClickListeners {
            logShow(StringDecoderFacade.decodeString(""))
            TextLockParameterActivity.start(this)
        }
        // 教程点击
        val tutorialGroup = findCachedView(R.id.tutorial) as Group
        tutorialGroup.setOnClickListeners {
            logShow(StringDecoderFacade.decodeString(""))
            AppNavigator.navigate(this)
        }
        // Tapping the no-network screen retries the current page.
        findCachedView(R.id.clNoNetRoot)!!.setOnClickListener {
            loadData()
        }
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { _, _, position ->
            //埋点
            logShow(StringDecoderFacade.decodeString(""), wallId = adapter.data[position].id.toString())
            //打开详情页
            val detailArgs = buildDetailParams(ArrayList(adapter.data), position)
            // Opens detail with only the filtered items and the recomputed index, not the full
            // adapter data.
            DetailPresenter.openDetail(
                context = this,
                args = detailArgs,
                pageTag = PageTag.TEXT_LOCK_LIST_VIEW,
                type = 0,
                targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK
            )
            //统计
            WallPaperModuleHelper.postWallpaperStat(4, adapter.data[position].id)
        }

        //添加滚动状态监听
        (findCachedView(R.id.textLockRecycler) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // 当滚动停止时
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Logs an event each time scrolling comes to rest.
                        logShow("", StringDecoderFacade.decodeString(""))
                    }
                }
            }

        })
    }

    override fun loadData() {
        // A new presenter is made on each call; the result comes back through this activity as the
        // listener.
        HomePresenter(this).loadPage(pageNumber)
    }

    override fun onWallpapersLoaded(wallpapers: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // Page 1 replaces the whole list after resetting the helper; later pages are appended.
        if (pageNumber == 1) {
            dataHelper.reset()
            adapter.setList(dataHelper.filter(wallpapers) { bean, type ->
                dataHelper.onBind(bean, type)
            })
        } else {
            adapter.addData(dataHelper.filter(wallpapers) { bean, type ->
                dataHelper.onBind(bean, type)
            })
        }
        // A batch under 20 items is taken as the last page. Example: 20 items on page 1 set
        // pageNumber to 2, while 12 items end load-more.
        if (wallpapers.size < 20) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageNumber++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network screen.
        findCachedView(R.id.clNoNetRoot)!!.visibility =
            View.GONE
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
        // Only a failed first page shows the no-network screen; a failed later page marks
        // load-more complete without changing pageNumber, so the same page is requested again.
        if (pageNumber == 1) {
            findCachedView(R.id.clNoNetRoot)!!.visibility =
                View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onStart() {
        super.onStart()
        logShow("", StringDecoderFacade.decodeString(""))
    }
}
