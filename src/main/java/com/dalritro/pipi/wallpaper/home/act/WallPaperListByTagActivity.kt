/*
 * Shows a tag's wallpapers as a two-column grid under a collapsible header that holds the tag's
 * title, follower count, description, blurred background and follow button. onInitData reads the
 * tag id and source type from the intent and builds the adapter and presenter. loadData then asks
 * the presenter for the page at pageIndex. Each result arrives through renderTopic, which fills
 * the header and passes the list to execListDataByTag. That method replaces the list on page 1,
 * appends on later pages and advances pageIndex only after a full page. Header scroll callbacks
 * turn pull-to-refresh on only while the header is collapsed; EventBus like and collect events
 * patch items already on screen.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.BehaviorCallbacks
import unnamed.AdRequest
import unnamed.MainConfigHelper
import unnamed.EventTracker
import unnamed.DetailArgs
import unnamed.StringDecoderFacade
import unnamed.TopicView
import unnamed.CollectLikeEvent
import unnamed.ConcernListener
import unnamed.ImageLoader4
import unnamed.ImageLoadOptionsBuilder
import unnamed.BlurTransformation2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/** 用来显示标签页的Activity */
class WallPaperListByTagActivity : BaseActivity(), TopicView, ConcernListener {

    /**
     * Created in onInitData, so onInitData must run before initViews or setListeners, or reading
     * this lateinit field throws.
     */
    lateinit var adapter: WallPaperListAdapter

    /**
     * Also created in onInitData and attached to this activity as its view, so renderTopic and
     * onLoadError receive its results.
     */
    lateinit var presenter: HomePresenter


    /**
     * Read from the intent and shown as the toolbar title before the topic loads; tracking calls
     * send "null" when it is missing.
     */
    var tagId: String? = null
    /**
     * Time in milliseconds of the last follow click that went through; 0 means none yet, which
     * lets the first click past the 2-second guard.
     */
    var lastClickTime: Long = 0
    /**
     * Passed to every presenter request; it is -1 when the intent has no such extra.
     */
    var sourceType: Int = 0
    var wallPaperList = ArrayList<WallPaperBean>()
    /**
     * Size of a full page: 26 rows asked for each time, also the threshold for more pages and the
     * load-more preload distance.
     */
    var pageSize = 26
    /**
     * 1-based page to request next; page 1 means "replace the list", any higher value means
     * "append".
     */
    var pageIndex = 1
    /**
     * Makes the progress bar show only on the very first load; refreshes reset pageIndex but leave
     * this false.
     */
    var firstLoad = true

    // 列表数据管理器
    private var dataHelper = ListDataHelper()

    override fun initViews() {
        super.initViews()

        // Relies on tagId already being set by onInitData.
        findViewById<TextView>(R.id.tvTitle).text = tagId

        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(this))

        // The grid uses the adapter built in onInitData.
        findViewById<RecyclerView>(R.id.listWallPaperListAct).apply {
            layoutManager = GridLayoutManager(this@WallPaperListByTagActivity, 2)
            adapter = this@WallPaperListByTagActivity.adapter
        }

        // Must run after the layout is inflated, because it reads the CoordinatorLayout behaviors
        // from the header and content views.
        setupHeaderBehavior()
    }

    override fun setListeners() {
        super.setListeners()

        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener { resetAndLoad() }

        // The adapter's data is cast to ArrayList and handed whole to the detail screen with the
        // tapped position, so the detail screen can page through the same list.
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tagId.toString()
            ))
            val list = clickedAdapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(this@WallPaperListByTagActivity, DetailArgs(list, position), 0, PageTag.SUBJECT_DETAIL_LIST)
            // Reports the tapped wallpaper's id with stat type 4.
            WallPaperModuleHelper.postWallpaperStat(4, list[position].id)
        }

        // Load-more reuses loadData, which requests whatever pageIndex execListDataByTag last left
        // behind.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }

        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Work runs only when scrolling stops, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.track(
                            StringDecoderFacade.decode(""), EventTracker.buildEvent(
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                null,
                                StringDecoderFacade.decode(""),
                                tagId.toString()
                            )
                        )
                        // The cast holds because initViews installs a GridLayoutManager on this
                        // list.
                        val staggeredGridLayoutManager =
                            findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                        val lastCompletelyVisibleItems =
                            staggeredGridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // 滑到列表底部且已全部加载完成时
                        if (lastCompletelyVisibleItems == staggeredGridLayoutManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.track(
                                StringDecoderFacade.decode(""), EventTracker.buildEvent(
                                    StringDecoderFacade.decode(""),
                                    StringDecoderFacade.decode(""),
                                    StringDecoderFacade.decode(""),
                                    StringDecoderFacade.decode(""),
                                    tagId.toString()
                                )
                            )
                        }
                    }
                }
            })
    }

    override fun loadData() {
        super.loadData()

        // Example: the first call shows the progress bar and clears firstLoad, so a later refresh
        // with pageIndex 1 loads without it.
        if (pageIndex == 1 && firstLoad) {
            MainConfigHelper.showProgressBar(
                currProgress =
                0, activity = this
            )
            firstLoad = false
        }

        // The page number and size are the inputs; the final 0 is passed through unchanged.
        presenter.loadPinPage(
            sourceType,
            pageIndex,
            pageSize,
            0
        )
    }

    override fun getLayoutId() = R.layout.layout_act_wall_paper_list_for_tag

    override fun onInitData() {
        super.onInitData()

        // Intent extras keyed by the companion constants; the caller must put them under these
        // same keys.
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, -1)

        tagId = intent.getStringExtra(EXTRA_TAG_ID)

        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            null,
            StringDecoderFacade.decode(""),
            tagId.toString()
        ))
        // Gets an ad tag for the top and one for the bottom of the list.
        adapter = WallPaperListAdapter(
            this,
            wallPaperList,
            true,
            0,
            true
        )
            .also {
                it.setTopAdTag(AdTag.AD_33025)
                it.setBottomAdTag(AdTag.AD_33018)
            }

        // Load-more footer built from the empty-hint text.
        adapter.loadMoreModule.loadMoreView = AdRequest(
            this,
            getEmptyHint()
        )
        // With preLoadNumber equal to pageSize, the next page is requested while up to 26 items
        // are still unseen.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter(this).apply {
            attachView(this@WallPaperListByTagActivity)
        }

        // Paired with the unregister in onDestroy; without it, onMessageEvent would receive
        // nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun renderTopic(topicWallPaperBean: TopicWallPaperBean) {
        // A null list leaves the grid as it is, while the header fields below are still updated.
        topicWallPaperBean.wallpaperList?.let { execListDataByTag(it) }

        findViewById<TextView>(R.id.tvTitleName).text = topicWallPaperBean.tagName
        findViewById<TextView>(R.id.follow_people).text =
            topicWallPaperBean.concernCount + StringDecoderFacade.decode("")
        findViewById<TextView>(R.id.details_info).text = topicWallPaperBean.tagDes

        updateFollowStateOnUi(topicWallPaperBean.alreadyConcern)

        // Loading errors from the blurred background image are swallowed, so a bad URL leaves the
        // old background.
        runOnUiThread {
            try {
                ImageLoader4.with(this@WallPaperListByTagActivity)
                    .load(topicWallPaperBean.bgImgUrl)
                    .apply(ImageLoadOptionsBuilder.bitmapTransform(BlurTransformation2(applicationContext, 25, 3)))
                    .into(findViewById<ImageView>(R.id.paper_tag_background))
            } catch (e: Exception) {
            }

        }
    }

    override fun onSuggestSuccess() {
        // Reads the follow button's current label, so the new state comes from what is on screen
        // rather than a stored flag.
        updateFollowStateOnUi(findViewById<TextView>(R.id.detailed_follow_state).text != StringDecoderFacade.decode(""))
    }

    fun execListDataByTag(wallPapers: ArrayList<WallPaperBean>) {
        // Page 1 (first load or refresh) clears the helper and replaces all rows;
        // dataHelper.addItem may change the list as it is processed.
        if (pageIndex == 1) {
            MainConfigHelper.removeProgressBar(this)
            finishRefreshing()
            dataHelper.reset()
            val newDataList = dataHelper.processList(wallPapers) { wpb, pos ->
                dataHelper.addItem(
                    wpb,
                    pos
                )
            }
            adapter.setList(newDataList)
            // An empty first page shows the empty view with getEmptyText in place of the grid.
            if (newDataList.size == 0) {
                val emptyView = LayoutInflater.from(this@WallPaperListByTagActivity)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                    .text = getEmptyText()
                adapter.setEmptyView(emptyView)
            }
        } else {
            // Later pages go through the same processing and are appended after the rows already
            // shown.
            adapter.addData(dataHelper.processList(wallPapers) { wpb, pos ->
                dataHelper.addItem(
                    wpb,
                    pos
                )
            })
        }

        // Counts the raw server list, not the processed one. Example: 26 items gives
        // loadMoreComplete and pageIndex 2; 10 items gives loadMoreEnd and pageIndex stays, so
        // load-more stops.
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    /**
     * index is not used; failures are handled from pageIndex alone.
     */
    override fun onLoadError(index: Int) {
        // Stops the refresh and load-more spinners; any exception they throw is swallowed so the
        // empty view below still appears.
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }

        // Only a failed first page swaps in the empty view; a failed later page keeps the rows
        // already shown and leaves pageIndex as it was for a retry.
        if (pageIndex == 1) {
            MainConfigHelper.removeProgressBar(this)
            val emptyView = LayoutInflater.from(this@WallPaperListByTagActivity)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                .text = getEmptyText()
            adapter.setEmptyView(emptyView)
        }
    }

    private fun resetAndLoad() {
        // Resetting to page 1 makes execListDataByTag replace the list instead of appending.
        pageIndex = 1

        loadData()
    }

    /**
     * 布局初始化
     */
    private fun setupHeaderBehavior() {
        // Refresh starts disabled and is switched on only once the header reports closed.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)

        val params =
            findViewById<FrameLayout>(R.id.details_head).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        // Both casts throw ClassCastException if the layout gives these views other behaviors.
        val headerBehavior = behavior as HeaderBehavior
        val params1 =
            findViewById<LinearLayout>(R.id.behavior_content).layoutParams as CoordinatorLayout.LayoutParams
        val behavior2 = params1.behavior
        val contentBehavior = behavior2 as ContentBehavior
        val resources = applicationContext.resources

        // 设置最小滚动限制
        headerBehavior.setMinOffset(
            -resources.getDimension(R.dimen.pipi_dp_192)
                .toInt()
        )
        headerBehavior.setNestedEnabled(true)
        contentBehavior.setDependencyId(R.id.details_head)
        contentBehavior.setCollapsedHeight(
            this.resources.getDimension(R.dimen.pipi_dp_80)
                .toInt()
        )

        // 设置执行完列表滚动之后header的回调
        headerBehavior.setHeaderListener(object : HeaderBehavior.HeaderStateListener {
            // Header fully opened: the compact title and follow button appear and refresh is
            // disabled again.
            override fun onOpened() {
                findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.simple_follow_state).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(false)
            }

            override fun onOffsetChanged(z: Boolean, i: Int, i2: Int) {
                // Hides the compact bar whenever the flag is false, whatever the two offsets are.
                if (!z) {
                    findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(0)
                    findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                    findViewById<TextView>(R.id.simple_follow_state).visibility =
                        View.GONE
                }
            }

            // Header collapsed: the compact bar is cleared and refresh is enabled, so
            // pull-to-refresh only works in this state.
            override fun onClosed() {
                findViewById<RelativeLayout>(R.id.simple_title).setBackgroundColor(0)
                findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                findViewById<TextView>(R.id.simple_follow_state).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setEnableRefresh(true)
            }
        })

        headerBehavior.setDragListener(object : BehaviorCallbacks.ScrollCallback {
            override fun onStart() {
            }

            override fun onEnd() {
            }

            override fun onFling(header: View?, body: View?, velocityX: Float, velocityY: Float) {
                // Only a negative vertical fling is passed on. Example: velocityY -1500 scrolls
                // the grid 1500 pixels.
                if (velocityY < 0f) {
                    findViewById<RecyclerView>(R.id.listWallPaperListAct).smoothScrollBy(
                        0,
                        Math.abs(velocityY).toInt(),
                        AccelerateDecelerateInterpolator()
                    )
                }
            }

            override fun onStop() {
            }
        }
        )
    }

    /**
     * Exceptions from finishRefresh are swallowed.
     */
    private fun finishRefreshing() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
                .finishRefresh()

        } catch (e: Exception) {
        }
    }

    private fun updateFollowStateOnUi(alreadyConcern: Boolean) {
        // Both follow buttons get the same text and background, so the compact and detailed
        // headers match; runOnUiThread lets presenter callbacks call this from other threads.
        if (!alreadyConcern) {
            runOnUiThread {
                findViewById<TextView>(R.id.detailed_follow_state).text = StringDecoderFacade.decode("")
                findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(
                    R.drawable.bg_fae14d_c16
                )
                findViewById<TextView>(R.id.simple_follow_state).text = StringDecoderFacade.decode("")
                findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(
                    R.drawable.bg_fae14d_c16
                )
            }
        } else {
            runOnUiThread {
                findViewById<TextView>(R.id.detailed_follow_state).text = StringDecoderFacade.decode("")
                findViewById<TextView>(R.id.detailed_follow_state).setBackgroundResource(
                    R.drawable.bg_e6e6e6_c16
                )
                findViewById<TextView>(R.id.simple_follow_state).text = StringDecoderFacade.decode("")
                findViewById<TextView>(R.id.simple_follow_state).setBackgroundResource(
                    R.drawable.bg_e6e6e6_c16
                )
            }
        }
    }

    private fun getEmptyText(): String {
        return StringDecoderFacade.decode("")
    }

    private fun getEmptyHint(): String {
        return StringDecoderFacade.decode("")
    }

    /**
     * 关注
     */
    @Throws(JSONException::class)
    fun concernClickEvent(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val j = lastClickTime
        // Example: accepted at 10000 ms, clicked again at 11500 ms gives 1500 < 2000, so a toast
        // shows and lastClickTime is left as is; the 2-second window counts from the last accepted
        // click.
        if (currentTimeMillis - j < 2000 && j > 0) {
            Toast.makeText(
                this,
                StringDecoderFacade.decode(""),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            lastClickTime = System.currentTimeMillis()
            // The action code comes from the follow button's current label: 2 when it matches the
            // fixed text, otherwise 1.
            val op: Int = when (findViewById<TextView>(R.id.detailed_follow_state).text) {
                StringDecoderFacade.decode("") -> 2
                else -> 1
            }
            presenter.loadDayRecommendData(
                sourceType,
                op
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        (adapter.data as ArrayList<WallPaperBean>).let {
            for (wallPaperBean in it) {
                if (wallPaperBean.id == event.wallpaperId) {
                    if (event.isCollectAdded) {
                        wallPaperBean.apply {
                            this.collectNum = this.collectNum + 1
                            this.collectStatus = true
                        }
                    } else if (event.isLikeAdded) {
                        wallPaperBean.apply {
                            this.likeNum = this.likeNum + 1
                            this.likeStatus = true
                        }
                    } else if (event.isCollectRemoved) {
                        wallPaperBean.apply {
                            this.collectNum = this.collectNum - 1
                            this.collectStatus = false
                        }
                    } else if (event.isLikeRemoved) {
                        wallPaperBean.apply {
                            this.likeNum = this.likeNum - 1
                            this.likeStatus = false
                        }
                    }

                    Tag.log(StringDecoderFacade.decode("") + wallPaperBean)
                    // Changes the bean in place; nothing here tells the adapter to redraw, so
                    // visible rows keep their old values until they are bound again.
                    break
                }
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_TAG_ID: String = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_SOURCE_TYPE: String = StringDecoderFacade.decode("")
    }
}
