/*
 * A screen with a two-column grid of touch wallpapers, loaded page by page through HomePresenter.
 * Pull-to-refresh resets the shared page counter to 1, and load-more and the no-network retry
 * reuse whatever page is current. Each successful batch goes through showList, which replaces or
 * appends rows based on that counter and only then advances it. A failure goes to showNoNet.
 * Tracking events fire on start, when scrolling stops and on item taps, and a tap opens the detail
 * screen.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.activity_touch_wallpaper_list.*
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

/**
 * Description:触屏壁纸列表Act
 */
class TouchWallpaperListAct : BaseActivity {
    private var presenter = HomePresenter()

    private var page = 1//当前页码，初始值为1，每次加载到数据后自加1
    private val adapter = TouchWallpaperListAdapter()

    private var category: CategoryBean? = null

    constructor() : super()

    constructor(cg: CategoryBean) : super() {
        this.category = cg
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_list
    }

    override fun initView() {
        rcvList.layoutManager = GridLayoutManager(this, 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(this))
    }

    override fun setListeners() {
        super.setListeners()
        imgBack.setOnClickListener {
            finish()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state, so this fires once each time scrolling
                // comes to rest rather than on every scroll step.
                if (newState == 0) {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            extLandingPage = StringDecoderFacade.decode(""),
                            idx = getPageTag().info
                        )
                    )
                }
            }
        })

        clNoNetRoot.setOnClickListener {
            // Retries with the current page, which stays unchanged after a failure.
            loadData()
        }
        refreshView.setOnRefreshListener {
            // Resetting first makes showList replace the adapter's data instead of appending to
            // stale rows.
            page = 1
            loadData()
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as TouchWallpaperBean

            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    action3 = StringDecoderFacade.decode(""),
                    extLandingPage = StringDecoderFacade.decode(""),
                    extTarget = StringDecoderFacade.decode(if (bean.execVipFeatures == 1) "" else ""),
                    targetId = bean.id,
                    idx = getPageTag().info
                )
            )

            // Tags the detail screen so it knows it was opened from this list.
            TouchWallpaperDetailAct.launch(this, bean, pageTag = PageTag.TOUCH_WALLPAPER_LIST)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Runs with the page already advanced by the last successful showList.
            loadData()
        }
    }

    private fun getRequestTag(): String {
        return StringDecoderFacade.decode("")
    }

    private fun stopRefresh() {
        refreshView?.finishRefresh()
    }

    /**
     * Worked example: on page 1, a batch of 20 replaces the list and page becomes 2. A later empty
     * batch on page 2 appends nothing, ends load-more and leaves page at 2.
     */
    fun showList(ivList: ArrayList<TouchWallpaperBean>) {
        stopRefresh()
        val array = ivList
        if (page == 1) {
            adapter.setList(array)
        } else {
            adapter.addData(array)
        }
        // An empty batch marks the end so the adapter stops asking for more. The page is not
        // advanced in that case.
        if (array.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful load hides the no-network panel, including one that came after a retry.
        clNoNetRoot.visibility = View.GONE
    }

    override fun loadData() {
        // Asks for 20 items per page. The first callback handles failure and the second receives
        // the results.
        presenter.loadSearchResults(
            page, 20,
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            {
                showNoNet()
            },
            { ivList ->
                val ktList = ArrayList<TouchWallpaperBean>()
                ivList.forEach {
                    // Items that are not TouchWallpaperBean are dropped, so a page can come back
                    // shorter than 20 or even empty.
                    if (it is TouchWallpaperBean) {
                        ktList.add(it)
                    }
                }
                showList(ktList)
            }
        )
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                extLandingPage = StringDecoderFacade.decode(""),
                idx = getPageTag().info
            )
        )
    }

    fun showNoNet() {
        stopRefresh()
        // Only a failed first page shows the full no-network panel. Later pages just clear the
        // loading footer, so the same page can be requested again.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initLoadMore() {
        // The footer view is an AdRequest built with this activity and the request tag. A
        // preLoadNumber of 2 starts the next load when two items remain before the end.
        adapter.loadMoreModule.loadMoreView = AdRequest(this, getRequestTag())
        adapter.loadMoreModule.preLoadNumber = 2
    }

    companion object {
        fun launch(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TouchWallpaperListAct::class.java)
            // The page tag travels in the intent, and UNKNOWN is used when the caller gives none.
            PageTagHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }
}
