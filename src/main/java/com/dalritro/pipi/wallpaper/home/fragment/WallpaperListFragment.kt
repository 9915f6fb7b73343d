/*
 * Shows one wallpaper category as a two-column grid with pull-to-refresh and paged load-more, and
 * it can sit in the home screen's tabs. Loading starts at refreshData, which sets currentPage to 1
 * and calls requestData. requestData asks HomePresenter for that page, and the presenter answers
 * through performHomeTabListData or onLoadError. Page 1 replaces the list, and later pages are
 * appended after ListDataHelper has mixed in ad placeholder beans of type 9 or 10, which the span
 * lookup stretches over both columns. A default category also gets a header row of shortcut icons,
 * each of which logs an event and opens another screen. withCategory and withTabPosition must be
 * called before initView, because initView reads pageSize and tabPosition and creates the lateinit
 * mAdapter that the other init methods and event handlers need.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.qrcode.list.QRCodeWpListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BuildInfo
import unnamed.BuryPoint
import unnamed.CollectLikeEvent
import unnamed.DetailArgs
import unnamed.HomeTabView
import unnamed.LoadMoreFooter
import unnamed.MainConfigHelper
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade
import java.util.ArrayList

/**
 * Implements HomeTabView so the presenter can hand back page data, load errors and refresh
 * requests.
 */
class WallpaperListFragment : BaseFragment(), HomeTabView {
    /**
     * Set only in initView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: WallPaperListAdapter  /*列表适配器*/
    val popSearchDialogDis: Int by lazy { 250 }
    // 为 true 时首次加载后延迟刷新一次列表
    private var adOp = true
    /**
     * Main-looper handler for the delayed rebind; startAutoRefresh and onDestroyView clear its
     * queue so that no stale callback fires.
     */
    private var mAutoRefreshHandler = Handler(Looper.getMainLooper())
    /**
     * Running sum of vertical scroll since the last back-to-top tap, used to show or hide the
     * back-to-top button.
     */
    var rvScrollY = 0
    /**
     * Adds up the same dy as rvScrollY, but onBackToTopClick does not reset it.
     */
    var tabTotalScrollY = 0
    var listPosition = 0
    /**
     * Category being listed; while it is null, requestData sends no request.
     */
    var mContentBean: CategoryBean? = null
    var tabPosition: Int = 0 /*当前tab下标*/

    /**
     * Stays 0 until the post in initView runs, and while it is 0 any downward scroll shows the
     * back-to-top button.
     */
    var rootViewHeight = 0
    lateinit var mHomePresenter: HomePresenter /*首页presenter*/
    /**
     * Starting backing list handed to the adapter; later pages go through setList and addData.
     */
    private val mList: ArrayList<WallPaperBean> = arrayListOf()
    /**
     * Page number sent to the presenter. It returns to 1 on refresh and goes up only after a full
     * page arrives.
     */
    var currentPage: Int = 1 /*当前加载页数*/
    /**
     * Number of items per request, which is also the load-more preload count; withCategory changes
     * it.
     */
    var pageSize: Int = 26 /*单页请求数量*/
    /**
     * Keeps the ad-insertion state between pages, so it is reset only when page 1 arrives.
     */
    val mDataHelper: ListDataHelper = ListDataHelper()

    // 使用 lazy 延迟初始化弹窗
    val searchGuideDialog: SearchGuideDialog? by lazy { context?.let { SearchGuideDialog(it) } }

    /**
     * Builder-style setter. A category with defaultShow true uses 10 items per page, while false
     * or a null category uses 26.
     */
    fun withCategory(content: CategoryBean?): WallpaperListFragment {
        mContentBean = content
        pageSize = if (content?.defaultShow == true) 10 else 26
        return this
    }
    
    /**
     * Must run before initView, since the adapter receives this value as listPageTag when it is
     * built.
     */
    fun withTabPosition(tabPosition: Int): WallpaperListFragment {
        this@WallpaperListFragment.tabPosition = tabPosition
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    /**
     * Lazy load: the first request goes out only when the fragment first becomes visible, not when
     * it is created.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        //数据初始化
        refreshData()
    }

    //开启自动刷新
    private fun startAutoRefresh() {
        // Drops any refresh still pending, so repeated first-page loads leave only one scheduled.
        mAutoRefreshHandler.removeCallbacksAndMessages(null)
        if (adOp) {
            // After 2000 ms it posts onto the RecyclerView so that the rebind runs in its message
            // queue; if the view is already gone, getRecyclerView returns null and nothing
            // happens.
            mAutoRefreshHandler.postDelayed({
                val mRecyclerView: RecyclerView? = getRecyclerView()
                mRecyclerView?.post {
                    autoRefresh()
                }
            }, 2000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending auto refresh so it never touches the adapter after the view is
        // destroyed.
        mAutoRefreshHandler.removeCallbacksAndMessages(null)
    }

    override fun setRecommendInfo(mBean: HomeDayRecommendInfo) {
    }

    /**
     * Clears the flag before the full rebind, so this delayed refresh is not scheduled again.
     */
    private fun autoRefresh() {
        adOp = false
        mAdapter.notifyDataSetChanged()
    }

    // 获取 RecyclerView 的方法
    private fun getRecyclerView(): RecyclerView? {
        // Null when the fragment has no view, either before onCreateView or after onDestroyView.
        return view?.findViewById(R.id.listHomeTab)
    }

    override fun initView() {
        super.initView()
        // The adapter gets mList as its first data and tabPosition as its page tag.
        val adapter = WallPaperListAdapter(requireActivity(), mList, listPageTag = tabPosition)
        // An ad type of 1 picks one pair of top and bottom ad tags; any other value picks the
        // other pair.
        adapter.setAdTagTop(if (adapter.getAdType() == 1) AdTag.AD_33009 else AdTag.AD_33001)
        adapter.setAdTagBottom(if (adapter.getAdType() == 1) AdTag.AD_33010 else AdTag.AD_33002)
        mAdapter = adapter
        // Preload count equals the page size, so load-more is triggered while that many items are
        // still ahead of the end.
        mAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext())
        mAdapter.loadMoreModule.preLoadNumber = pageSize
        // 添加顶部HeaderView
        addHeaderView()

        // The presenter keeps this fragment as its view and calls performHomeTabListData or
        // onLoadError on it.
        mHomePresenter = HomePresenter(this)

        // 动态计算 rootView 的高度
        val rootView = view?.findViewById<ConstraintLayout>(R.id.rootView)
        // post delays the read until after layout, when the root view has a measured height;
        // before that, height would be 0.
        rootView?.post {
            // 在 rootView 测量完成后更新 rootViewHeight
            rootViewHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    /**
     * Only a default category gets the header; other categories show the bare grid.
     */
    private fun addHeaderView() {
        // 根据mContentBean的条件添加HeaderView
        if (mContentBean?.defaultShow == true) {
            // Inflated with no parent, then attached through the adapter's header support.
            val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.header_home_wallpaper_list, null)
            // 设置视图可见性和点击监听器
            val rlHomeTransparent = headerView.findViewById<RelativeLayout>(R.id.rlHomeTransparent)
            // The transparent-wallpaper entry is hidden on restricted channels.
            rlHomeTransparent.visibility = if (MainConfigHelper.isRestrictedChannel()) View.GONE else View.VISIBLE
            setupListeners(headerView)
            // 将HeaderView添加到Adapter中
            mAdapter.addHeaderView(headerView)
        }
    }

    // 默认分类的第一个 tab 才延迟刷新
    private fun shouldAutoRefresh(): Boolean {
        // Example: a category with defaultShow true at tabPosition 0 gives true; the same category
        // at tab 1 gives false.
        return mContentBean?.defaultShow == true && tabPosition == 0
    }

    /**
     * Binds each header icon to its handler, passing this fragment. It also logs an analytics
     * event every time a header is built.
     */
    private fun setupListeners(headerView: View) {
        headerView.findViewById<ImageView>(R.id.imgHomeTextLock).setOnClickListener { onTextLockClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeDesktopIsland).setOnClickListener { onDesktopIslandClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeBell).setOnClickListener { onBellClick(this, it) }
        // 铃铛 rl_bell
        if (BuildInfo.channel() == StringDecoderFacade.decode("") || BuildInfo.channel() == StringDecoderFacade.decode("")) {
            // The bell entry is hidden for the two channels checked in the condition above.
            headerView.findViewById<RelativeLayout>(R.id.rl_bell).visibility = View.GONE
        }
        headerView.findViewById<ImageView>(R.id.imgHomeVideoCommunity).setOnClickListener { onVideoCommunityClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeTransparent).setOnClickListener { onTransparentClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeDecorate).setOnClickListener { onDecorateClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomePet).setOnClickListener { onPetClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeSubject).setOnClickListener { onSubjectClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeAvatar).setOnClickListener { onAvatarClick(this, it) }
        headerView.findViewById<ImageView>(R.id.imgHomeRecommend).setOnClickListener { onRecommendClick(this, it) }
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
        // The QR code entry is bound after the analytics call, but binding order does not affect
        // behaviour.
        headerView.findViewById<ImageView>(R.id.imgHomeQRCode).setOnClickListener { onQRCodeClick(this, it) }
    }

    /**
     * Rebinds every row each time the tab becomes visible, so counts changed by onMessageEvent
     * appear. The catch also covers the case where mAdapter is not yet initialized.
     */
    override fun onVisible() {
        super.onVisible()
        try {
            // The exception is swallowed, so a failed rebind leaves the list as it was.
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Presenter callback for one loaded page. On page 1 it stops the refresh spinner, resets ad
     * state and replaces the list; on later pages it appends. In both cases the page size decides
     * whether more pages may follow.
     */
    override fun performHomeTabListData(dataList: ArrayList<WallPaperBean>) {
        if (currentPage == 1) {
            finishRefresh()
            // Reset so that ad positions are counted again from the start of the new list.
            mDataHelper.reset()
            // The factory makes placeholder beans for ad slots: type 9 for the fixed banner, type
            // 10 for the N21 banner, and a default bean for any other ad type.
            mDataHelper.buildAdList(
                dataList,
                addAd = { bean, type -> mDataHelper.attachAd(bean, type) },
                adFactory = { type ->
                    when (type) {
                        // Types 9 and 10 are the values the span lookup treats as full-width rows.
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                        ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                        else -> WallPaperBean()
                    }
                }
            ).let {
                // An empty first page installs the empty view, but setList still runs so that old
                // items are cleared.
                if (dataList.size == 0) {
                    try {
                        val mEmpty = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                        mEmpty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decode("")
                        mAdapter.setEmptyView(mEmpty)
                    } catch (e: Exception) {
                    }
                }
                // Replaces the adapter's data with the ad-merged list.
                mAdapter.setList(it) // 调用 Adapter 的方法

                // Only the first tab of a default category schedules the delayed rebind.
                if (shouldAutoRefresh()) {
                    startAutoRefresh()
                }
            }
        } else {
            // No reset here, so ad spacing carries on from the previous pages.
            mDataHelper.buildAdList(
                dataList,
                addAd = { bean, type -> mDataHelper.attachAd(bean, type) },
                adFactory = { type ->
                    when (type) {
                        ListDataHelper.ListAdType.BANNER_FIXED_AD -> WallPaperBean(9)
                        ListDataHelper.ListAdType.BANNER_N21_AD -> WallPaperBean(10)
                        else -> WallPaperBean()
                    }
                }
            ).let {
                // Appends the ad-merged page under the rows already shown.
                mAdapter.addData(it) // 调用 Adapter 的方法
            }

        }
        // A full page means more may exist. Example with pageSize 26: 26 items call
        // loadMoreComplete and move currentPage to 2, while 25 items call loadMoreEnd and leave
        // currentPage unchanged.
        if (dataList.size >= pageSize) {
            mAdapter.loadMoreModule.loadMoreComplete()
            currentPage++
        } else {
            mAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    // 处理 loadError 方法
    override fun onLoadError(page_num: Int) {
        // Logs the failure with the category name; a null category is logged as the text "null",
        // because toString on a null receiver returns that.
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                mContentBean?.name.toString(),
                tabTag = when (tabPosition) {
                    // Only tabs 0 and 1 get a decoded tag; every other tab sends a blank one.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )
        // Stops the spinner and marks load-more as failed so the footer can offer a retry. Errors,
        // for example when there is no view, are swallowed.
        try {
            finishRefresh()
            mAdapter.loadMoreModule.loadMoreFail()
        } catch (e: Exception) {
        }
    }

    /**
     * Wires up pull-to-refresh, scroll tracking and the back-to-top button on the current view.
     */
    override fun initListeners() {
        super.initListeners()
        val fragment: WallpaperListFragment = this@WallpaperListFragment
        // Pull-to-refresh always reloads from page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener { refreshData() }

        // Hands the list view to NewUserGiftHelper.
        NewUserGiftHelper.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.listHomeTab))

        // One listener logs analytics when scrolling stops and toggles the back-to-top button
        // while scrolling.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // An event is logged each time scrolling settles, whatever the position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //首页壁纸列表滑动结束
                    //埋点
                    BuryPoint.onEventBuryPoint(
                        StringDecoderFacade.decode(""),
                        BuryPoint.buildValue(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            element = StringDecoderFacade.decode(""),
                            contentName = mContentBean?.name.orEmpty(),
                            tabTag = if (tabPosition == 0) {
                                StringDecoderFacade.decode("")
                            } else if (tabPosition == 1) {
                                StringDecoderFacade.decode("")
                            } else {
                                ""
                            }
                        )
                    )

                    // Returns early if the view was destroyed while the scroll was settling.
                    if (view?.findViewById<RecyclerView>(R.id.listHomeTab) == null) {
                        return
                    }

                    // The cast depends on initRecyclerView having installed a GridLayoutManager;
                    // any other manager throws ClassCastException.
                    val gridLayoutManager = requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager as GridLayoutManager
                    // A bottom-reached event is logged only when the last adapter position is
                    // fully visible and load-more has already ended. Because itemCount includes
                    // header and footer rows, the event needs the very last row on screen.
                    if (gridLayoutManager.findLastCompletelyVisibleItemPosition() == gridLayoutManager.itemCount - 1
                        && mAdapter.loadMoreModule.loadMoreStatus === LoadMoreStatus.End
                    ) {
                        //已经到底了
                        //埋点
                        BuryPoint.onEventBuryPoint(
                            StringDecoderFacade.decode(""),
                            BuryPoint.buildValue(
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                StringDecoderFacade.decode(""),
                                mContentBean?.name.orEmpty(),
                                tabTag = if (tabPosition == 0) {
                                    StringDecoderFacade.decode("")
                                } else if (tabPosition == 1) {
                                    StringDecoderFacade.decode("")
                                } else {
                                    ""
                                }
                            )
                        )
                    }
                }
            }

            // dy is positive when scrolling down and negative when scrolling up. Example: with
            // rootViewHeight 1600, the button appears after more than 3200 px net downward scroll
            // and hides again below that.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                rvScrollY += dy
                tabTotalScrollY += dy
                if (rvScrollY > rootViewHeight * 2) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })

        // Tapping the button jumps to the top and resets the scroll sum.
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener { onBackToTopClick(fragment, it) }

    }

    /**
     * Relies on mAdapter from initView: a tap on an item goes to onWallPaperItemClick, and
     * load-more calls requestData.
     */
    override fun initEvents() {
        super.initEvents()
        val fragment: WallpaperListFragment = this@WallpaperListFragment
        // 点击壁纸跳详情
        mAdapter.setOnItemClickListener { _adapter, _view, postion ->
            onAdapterItemClick(fragment, _adapter, _view, postion)
        }
        // 加载更多
        mAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMoreTriggered(fragment) }
    }

    /**
     * Sets up a two-column grid whose span sizes depend on each item's type.
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        val fragment: WallpaperListFragment = this@WallpaperListFragment
        // 首页默认列表
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        /*两列网格布局*/
        val layoutManger = GridLayoutManager(requireContext(), 2)
        // Example: with one header row, position 5 maps to data index 4, and a type 9 item there
        // spans 2 columns. Positions past the data, such as the footer, and items that are not
        // WallPaperBean return 0.
        layoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 减去头部数量得到数据下标
                val realPosition: Int = position - fragment.mAdapter.headerLayoutCount
                if (realPosition >= fragment.mAdapter.data.size) {
                    return 0
                }
                // 广告条目占满一行
                val item = fragment.mAdapter.data[realPosition]
                val bean = item as? WallPaperBean ?: return 0
                // Ad placeholders (types 9 and 10) fill the whole row; every other type takes one
                // column.
                return if (bean.type != 9 && bean.type != 10) 1 else 2
            }
        }
        // The layout manager is set before the adapter on the same RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = layoutManger
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = mAdapter
    }

    /**
     * Forwards to the fragment's click handler with the same adapter, view and position.
     */
    private fun onAdapterItemClick(fragment: WallpaperListFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.onWallPaperItemClick(adapter, view, position)
    }

    /**
     * Requests currentPage, which performHomeTabListData has already moved past the last full
     * page.
     */
    private fun onLoadMoreTriggered(fragment: WallpaperListFragment) {
        fragment.requestData()
    }

    /**
     * Sends category id, page, page size, tab and name to the presenter; the result arrives
     * asynchronously through the HomeTabView callbacks.
     */
    private fun requestData() {
        val contentBean: CategoryBean? = mContentBean
        if (contentBean != null) {
            mHomePresenter.loadHomeItems(contentBean.id, currentPage, pageSize, tabPosition, mContentBean?.name)
        }
    }

    /**
     * Lets HomeTabView callers trigger a full reload from page 1.
     */
    override fun refreshPage() = refreshData()

    /**
     * Because currentPage resets before the request, the response goes down the page-1 path, which
     * replaces the list.
     */
    private fun refreshData() {
        // 刷新数据
        currentPage = 1
        requestData()
    }

    /**
     * Stops the pull-to-refresh header; any error, for example when there is no view, is ignored.
     */
    private fun finishRefresh() {
        try {
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
            refreshLayout.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main thread. It updates the first adapter item whose id matches the event, using
     * only the first true flag in the order collect add, like add, collect cancel, like cancel. It
     * does not notify the adapter; onVisible's rebind shows the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        // Ad placeholder beans are scanned too, since they share the list.
        val dataList = mAdapter.data as ArrayList<WallPaperBean>
        for (i in 0 until dataList.size) {
            val item = dataList[i]
            // Stops at the first match, so a duplicate id further down keeps its old counts.
            if (item.id != event.id) continue
            if (event.collectAdd) {
                item.collectNum = item.collectNum + 1
                item.collectStatus = true
            } else if (event.likeAdd) {
                item.likeNum = item.likeNum + 1
                item.likeStatus = true
            } else if (event.collectCancel) {
                item.collectNum = item.collectNum - 1
                item.collectStatus = false
            } else if (event.likeCancel) {
                item.likeNum = item.likeNum - 1
                item.likeStatus = false
            }
            // Logs the updated bean.
            Tag.i(StringDecoderFacade.decode("") + item)
            break
        }
    }

    /**
     * Registered for the whole fragment lifetime rather than the view lifetime, and unregistered
     * in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 回到顶部按钮点击处理
     */
    private fun onBackToTopClick(fragment: WallpaperListFragment, view: View) {
        // 重置滚动距离
        fragment.rvScrollY = 0
        // 滚动到顶部
        fragment.requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
        // Hides the button at once instead of waiting for the next onScrolled.
        fragment.view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
    }

    /**
     * 文字锁屏点击处理
     */
    private fun onTextLockClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // The tab tag follows the same rule used elsewhere: tabs 0 and 1 get their own
                    // tags, other tabs a blank one.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // Opens the text lock screen after logging the tap.
        fragment.startActivity(Intent(fragment.requireContext(), TextLockMainActivity::class.java))
    }

    /**
     * 桌面岛点击处理
     */
    private fun onDesktopIslandClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )

        // Opens the desktop island screen; this event carries no tab tag.
        DesktopIslandMainActivity.startDefault(fragment.requireContext())
    }

    /**
     * 铃铛点击处理
     */
    private fun onBellClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // Opens the web view screen after logging the bell tap with the tab tag.
        WebViewActivity.start(fragment.requireContext())
    }
    
    /**
     * 二维码点击处理
     */
    private fun onQRCodeClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )

        // Opens the QR code wallpaper list; this event has no tab tag.
        QRCodeWpListActivity.start(fragment.requireContext())
    }

    /**
     * 视频社区点击处理
     */
    private fun onVideoCommunityClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )

        // 跳转到视频社区
        fragment.startActivity(Intent(fragment.requireContext(), VideoCommunityListAct::class.java))

    }
    
    /**
     * 透明点击处理
     */
    private fun onTransparentClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping, here for the transparent-wallpaper entry.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // 跳转到透明页面
        fragment.startActivity(Intent(fragment.requireContext(), TransparentActivity::class.java))

    }
    
    /**
     * 装修点击处理
     */
    private fun onDecorateClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping, here for the decorate entry.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )
        // 跳转到装修页面
        fragment.startActivity(Intent(fragment.requireContext(), DecorateActivity::class.java))

    }
    
    /**
     * 宠物点击处理
     */
    private fun onPetClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping, here for the pet entry.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // 跳转到宠物页面
        fragment.startActivity(Intent(fragment.requireContext(), PetAct::class.java))
    }
    
    /**
     * 热门专题点击处理
     */
    private fun onSubjectClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping, here for the hot subject entry.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // 跳转到热门页面
        fragment.startActivity(Intent(fragment.requireContext(), HotSubjectWallpaperListAct::class.java))
    }
    
    /**
     * 头像点击处理
     */
    private fun onAvatarClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping, here for the avatar entry.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // 跳转到头像页面
        fragment.startActivity(Intent(fragment.requireContext(), AvatarAct::class.java))
    }
    
    /**
     * 推荐点击处理
     */
    private fun onRecommendClick(fragment: WallpaperListFragment, view: View) {
        // 埋点
        BuryPoint.onEventBuryPoint(
            StringDecoderFacade.decode(""),
            BuryPoint.buildValue(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                tabTag = when (fragment.tabPosition) {
                    // Same tab-tag mapping; this entry opens the same daily recommendation screen
                    // as a type 5 list item.
                    0 -> StringDecoderFacade.decode("")
                    1 -> StringDecoderFacade.decode("")
                    else -> ""
                }
            )
        )

        // 跳转到推荐页面
        DayRecommendActivity.start(fragment.requireContext())
    }

    //列表点击事件
    private fun onWallPaperItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

        // Ignores a second tap on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) return
        // The position is used as an index into the adapter's data list, which includes ad
        // placeholders.
        val dataList = adapter.data as ArrayList<WallPaperBean>
        val mBean = dataList[i]
        // Dispatches by item type: 0 to 2 open the wallpaper detail, 11 a touch wallpaper, 5 the
        // daily recommendation, 6 a tag list and 12 the QR code list. Any other type, including ad
        // types 9 and 10, does nothing.
        when (mBean.type) {
            0, 1, 2 -> {
                // 打开壁纸详情
                val detailArgs: DetailArgs = buildDetailArgs(dataList, i)
                BuryPoint.onEventBuryPoint(
                    StringDecoderFacade.decode(""),
                    BuryPoint.buildValue(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        mContentBean?.name.orEmpty(),
                        mBean.id.toString(),
                        tabTag = when (tabPosition) {
                            0 -> StringDecoderFacade.decode("")
                            1 -> StringDecoderFacade.decode("")
                            else -> ""
                        }
                    )
                )
                // The detail screen gets only wallpaper items, plus the category and tab.
                DetailPresenter.openDetail(requireContext(), detailArgs, pageTag = PageTag.MAIN, category = mContentBean, tabPosition = tabPosition)
                // Reports a stat with code 4 for the clicked id.
                WallPaperModuleHelper.postWallpaperStat(4, dataList[i].id)
            }

            11 -> { // 触摸壁纸
                // Copies the fields the touch wallpaper screen needs, converting the id to a
                // String.
                val touchWallpaperBean = TouchWallpaperBean().apply {
                    id = mBean.id.toString()
                    wallpaperName = mBean.wallpaperName
                    previewImage = mBean.previewImage
                    imageGroup = mBean.imageGroup
                }
                TouchWallpaperDetailAct.launch(
                    requireContext(),
                    touchWallpaperBean,
                    true,
                    PageTag.HOME_DYNAMIC_TAB,
                )
            }

            5 -> {
                BuryPoint.onEventBuryPoint(
                    StringDecoderFacade.decode(""),
                    BuryPoint.buildValue(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                // 每日推荐
                DayRecommendActivity.start(requireContext())
            }

            6 -> { // 推荐分类
                BuryPoint.onEventBuryPoint(
                    StringDecoderFacade.decode(""),
                    BuryPoint.buildValue(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        mBean.tagName.toString(),
                        tabTag = when (tabPosition) {
                            0 -> StringDecoderFacade.decode("")
                            1 -> StringDecoderFacade.decode("")
                            else -> ""
                        }
                    )
                )
                // 跳转壁纸列表
                val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java)
                // Passes the tag id and name as extras to the tag list screen.
                intent.putExtra(StringDecoderFacade.decode(""), mBean.id)
                intent.putExtra(StringDecoderFacade.decode(""), mBean.tagName)
                startActivity(intent)
            }

            12 -> {
                // 二维码壁纸列表
                BuryPoint.onEventBuryPoint(
                    StringDecoderFacade.decode(""),
                    BuryPoint.buildValue(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                QRCodeWpListActivity.start(requireContext())
            }
        }
    }

    // 只保留壁纸条目，并定位被点击条目在其中的下标
    private fun buildDetailArgs(dataList: ArrayList<WallPaperBean>, i: Int): DetailArgs {

        // Marks the clicked bean, filters out every item not of type 0 to 2, and then finds the
        // mark again to get its index in the filtered list. Example: [wallpaper, ad type 9,
        // wallpaper, clicked wallpaper] gives three items with current 2.
        val mBean: WallPaperBean = dataList[i]
        mBean.isClick = true
        val items = arrayListOf<WallPaperBean>()
        for (bean in dataList) {
           when (bean.type) {
               0, 1, 2 -> items.add(bean)
           }
        }
        // Stays 0 if no marked bean survives the filter.
        var current = 0
        for (index in 0 until items.size) {
            if (items[index].isClick) {
                current = index
                break
            }
        }
        // Clears the mark so the next click's search finds only its own bean.
        mBean.isClick = false
        return DetailArgs(items, current)
    }
}
