/*
 * Shows a paged wallpaper grid for one category and tab type, loads its pages through
 * HomePresenter and renders them with a BaseQuickAdapter. Call withCategory and withTabType before
 * data loads: without a category no request is sent, and tabType decides which tab's items,
 * tracking values and maker screen are used. initViews and bindAdapterListeners read the adapter,
 * so initAdapter must run before them. Pages come back through performHomeTabListData, which
 * replaces or appends rows and moves pageNumber forward, while pull-to-refresh resets it to 1.
 * Like and collect events from EventBus update loaded beans in place, and taps open the detail
 * screen, a tag list, or a maker screen reached through an optional header.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yao.guang.pack.view.RoundImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity

import kotlinx.android.synthetic.main.layout_fragment_home_tab_nature.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Callback3
import unnamed.CollectLikeEvent
import unnamed.AppHelper
import unnamed.BuildInfo
import unnamed.DetailArgs
import unnamed.EventTracker
import unnamed.HomeTabView
import unnamed.LoadMoreFooter
import unnamed.MakeNavigator
import unnamed.MediaRequestCodes
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade

/**
 * 自然首页子Fragment
 */
class NatureHomeItemFragment : BaseFragment(), HomeTabView {

    // 滚动偏移量
    var scrollOffset: Int = 0
    // 滚动Y值
    var scrollY: Int = 0
    // 当前分类
    var category: CategoryBean? = null
    // 根视图高度
    var rootHeight: Int = 0
    // 适配器
    lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    
    /**
     * Picks the grid column count from the device brand: a brand that matches one of the listed
     * values gets 2 columns, and any other brand gets 3.
     */
    private fun getSpanCount(): Int {
        return when (BuildInfo.getBrand()) {
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            StringDecoderFacade.decode("") -> 2
            else -> 3
        }
    }
    // Tab类型：0-动态，1-静态
    var tabType: Int = 0
    // 首页P
    lateinit var presenter: HomePresenter
    // 列表数据处理
    var listDataHelper: ListDataHelper = ListDataHelper()
    // 壁纸列表
    private var wallPaperList: ArrayList<WallPaperBean> = arrayListOf()
    // 当前页码
    var pageNumber = 1
    // 每页大小
    var pageSize = 26

    override fun setRecommendInfo(dayRecommendInfo: HomeDayRecommendInfo) {
        // 日推数据回调 - 当前组件不需要处理
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // fragment after it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and changes the first loaded bean whose id equals the event's target
     * id. The branches are checked in order collect, like, collect-cancel, like-cancel, and only
     * the first true one applies. An event that reports both collected and liked raises only
     * collectNum, for example from 5 to 6. No adapter notify call is made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(collectLikeEvent: CollectLikeEvent) {
        val list = adapter.data as ArrayList<WallPaperBean>
        for (bean in list) {
            if (bean.id == collectLikeEvent.getTargetId()) {
                if (collectLikeEvent.isCollected()) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (collectLikeEvent.isLiked()) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (collectLikeEvent.isCollectCanceled()) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (collectLikeEvent.isLikeCanceled()) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.logAndToast(StringDecoderFacade.decode("") + bean)
                // Stops after the first match, so a later bean with the same id keeps its old
                // counts.
                break
            }
        }
    }

    /**
     * 设置Tab类型
     * @param type 0-动态，1-静态
     */
    fun withTabType(type: Int): NatureHomeItemFragment {
        // Returns this so the call chains with withCategory. The value is read when loading pages,
        // choosing tracking values, opening details and choosing the maker screen.
        tabType = type
        return this
    }

    /**
     * 设置分类信息
     */
    fun withCategory(category: CategoryBean?): NatureHomeItemFragment {
        // A null category means loadHomeTabList sends nothing and addHeaderIfNeeded adds no
        // header.
        this.category = category
        return this
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_home_tab_nature

    /**
     * 初始化适配器
     */
    override fun initAdapter() {
        // The adapter is built on wallPaperList, and preLoadNumber equal to pageSize asks for the
        // next page while up to 26 rows are still below the visible area.
        super.initAdapter()
        // 使用本地适配器
        adapter = NatureWallPaperListC2Adapter(requireActivity(), wallPaperList)

        // 设置尾部加载视图
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext())
        // 设置预加载数量
        adapter.loadMoreModule.preLoadNumber = pageSize
        // 初始化P层
        presenter = HomePresenter(this)
        
        // 获取根视图高度
        rootView?.let {
            // Posting waits until the root view has been laid out, so its height is measured.
            // Until then rootHeight stays 0, and the back-to-top button appears on any downward
            // scroll.
            it.post {
                rootHeight = rootView?.let { it.height } ?: 0
            }
        }
    }

    /**
     * 初始化View
     */
    override fun initViews() {
        super.initViews()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Column count comes from getSpanCount, so some brands show 2 columns and others 3.
        val layoutManager = GridLayoutManager(context, getSpanCount())
        listHomeTab.apply {
            this.layoutManager = layoutManager
            adapter = this@NatureHomeItemFragment.adapter
        }
        // 按条件添加列表头部
        addHeaderIfNeeded()
    }

    /**
     * 绑定适配器监听
     */
    override fun bindAdapterListeners() {
        super.bindAdapterListeners()

        // Clicks are routed through handleItemClick, which debounces them and picks the action
        // from the item type.
        adapter.setOnItemClickListener { a, view, p ->
            handleItemClick(a, view, p)
        }
        // The load-more request uses the current pageNumber, which performHomeTabListData has
        // already moved past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadHomeTabList()
        }
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
        super.initListeners()
        // 下拉刷新
        srlHomeTab.setOnRefreshListener {
            resetAndLoad()
        }
        
        NewUserGiftHelper.attachRecyclerView(listHomeTab)
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollOffset adds each dy, so scrolling up lowers it. With rootHeight 800, the
                // top button shows once the net scroll passes 1600 px and hides again below that.
                // scrollY also adds dy but is never reset.
                scrollOffset += dy
                scrollY += dy
                if (scrollOffset > rootHeight * 2) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }
            }
        })
        
        // 滚动到顶部按钮
        imgHomeListTop.setOnClickListener {
            // The offset is cleared by hand because the jump to position 0 does not report the
            // full scroll distance through onScrolled.
            scrollOffset = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        super.loadData()
        loadHomeTabList()
    }
    
    /**
     * Ends both the refresh spinner and the load-more state so another pull or scroll can retry.
     * Any exception thrown by these calls is ignored.
     */
    override fun onLoadError(state: Int) {
        try {
            finishRefreshSafely()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
    }
    
    /**
     * 重置并加载
     */
    private fun resetAndLoad() {
        // Setting pageNumber back to 1 makes performHomeTabListData replace the list instead of
        // appending to it.
        pageNumber = 1
        loadHomeTabList()
    }
    
    /**
     * 加载首页数据
     */
    private fun loadHomeTabList() {
        // pageNumber is only read here. It advances in performHomeTabListData after a full page
        // arrives.
        category?.let {
            presenter.loadHomeItems(it.id, pageNumber, pageSize, tabType, it.name)
        }
    }

    /**
     * 显示壁纸列表
     * @param list 壁纸数据列表
     */
    override fun performHomeTabListData(list: ArrayList<WallPaperBean>) {
        // Page one replaces the rows and resets listDataHelper. Later pages are wrapped by the
        // same helper without a reset, so its state carries across the appended pages.
        if (pageNumber == 1) {
            finishRefreshSafely()
            
            // 清除旧的动态分发数据
            listDataHelper.reset()
            // 使用ListDataHelper包装列表数据
            val wrappedList = listDataHelper.wrapList(list) { bean, type ->
                listDataHelper.bindItem(bean, type)
            }
            adapter.setList(wrappedList)

            // The empty view is set only when page one returns nothing. An empty later page just
            // ends loading below.
            if (list.size == 0) {
                // 无数据时设置空视图
                try {
                    val emptyView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                        .setText(StringDecoderFacade.decode(""))
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {
                }
            }
        } else {
            // 加载更多时追加数据
            val wrappedList = listDataHelper.wrapList(list) { bean, type ->
                listDataHelper.bindItem(bean, type)
            }
            adapter.addData(wrappedList)
        }
        // A full page means more may follow. With pageSize 26, a 26-item page marks loading
        // complete and moves pageNumber from 1 to 2, while a 10-item page calls loadMoreEnd and
        // pageNumber stays as it is.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNumber++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 处理Item点击事件
     * 处理壁纸详情和标签点击。
     *
     * @param adapter 当前适配器实例
     * @param view 点击的视图
     * @param position 项索引
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores a second tap on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) return
        val adapterList = adapter.data as ArrayList<WallPaperBean>
        val wallPaperBean = adapterList[position]

        // 根据Item类型处理不同点击事件
        when (wallPaperBean.type) {
            // Types 0, 1 and 2 open the detail screen. Type 6 opens a tag list, and any other type
            // does nothing.
            0, 1, 2 -> {
                // The detail screen gets only the playable items, with the position shifted to
                // match that shorter list.
                val data = buildPlayableList(adapterList, position)
                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decode(""),
                        pagePos = StringDecoderFacade.decode(if (tabType == 0) "" else ""),
                        tagPos = StringDecoderFacade.decode(""),
                        categoryPos = StringDecoderFacade.decode(""),
                        categoryName = category?.name ?: ""
                    )
                )

                // 跳转壁纸详情页面
                DetailPresenter.launchDetail(
                    requireContext(),
                    data,
                    pageTag = PageTag.MAIN,
                    category = category,
                    tabType = tabType
                )

                // 发送统计
                WallPaperModuleHelper.postWallpaperStat(
                    4,
                    adapterList[position].id
                )
            }

            // A tag item passes its id and tagName as extras to WallPaperListByTagActivity.
            6 -> {
                // 标签点击统计
                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decode(""),
                        pagePos = StringDecoderFacade.decode(""),
                        tagPos = StringDecoderFacade.decode(""),
                        categoryPos = StringDecoderFacade.decode(""),
                        categoryName = "${wallPaperBean.tagName}",
                        tabName = if (tabType == 0) StringDecoderFacade.decode("") else if (tabType == 1) StringDecoderFacade.decode("") else ""
                    )
                )

                // 跳转到标签列表页面
                Intent(requireContext(), WallPaperListByTagActivity::class.java).let { intent ->
                    intent.putExtra(StringDecoderFacade.decode(""), wallPaperBean.id)
                    intent.putExtra(StringDecoderFacade.decode(""), wallPaperBean.tagName)
                    startActivity(intent)
                }
            }
        }
    }
    
    /**
     * 分类默认展示且为动态Tab时返回true
     */
    private fun shouldShowTopEntry(): Boolean {
        return category?.defaultShow == true && tabType == 0
    }

    /**
     * 满足条件时为列表添加制作入口头部
     */
    private fun addHeaderIfNeeded() {
        // The header is added only when both the app key and the category name match fixed values.
        // Otherwise the method returns before inflating anything.
        if (AppHelper.getAppKey() != StringDecoderFacade.decode("")) {
            return
        }
        if (category?.name != StringDecoderFacade.decode("")) {
            return
        }
        val headerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.nature_header_home_list, null)
        headerView.findViewById<RoundImageView>(R.id.imgHeader).setOnClickListener {
            requestMakePermissionAndLaunch()
        }
        // Runs after the adapter is attached in initViews, so the header appears above the first
        // row.
        adapter.addHeaderView(headerView)
    }

    /**
     * 请求权限并启动制作页面。
     */
    private fun requestMakePermissionAndLaunch() {
        // A denied permission does nothing, so the tap has no visible effect.
        PermissionHelper.requestStoragePermission(requireActivity(), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                val resultCallback = object : Callback3<MakeNavigator.MakeResult> {
                    override fun call(result: MakeNavigator.MakeResult) {
                        // Hands the picked media, request code and target class on to
                        // startMakeActivities.
                        startMakeActivities(result.getRequestCode(), result.getTargetClass(), result.getMediaList())
                    }
                }
                // tabType 0 opens the video maker and 1 the picture maker. Any other value opens
                // neither.
                if (tabType == 0) {
                    MakeNavigator.launchVideoMaker(
                        StringDecoderFacade.decode(""),
                        requireActivity(),
                        MakeVideoActivity::class.java,
                        resultCallback
                    )
                } else if (tabType == 1) {
                    MakeNavigator.launchPictureMaker(
                        StringDecoderFacade.decode(""),
                        requireActivity(),
                        MakePictureActivity::class.java,
                        resultCallback
                    )
                }
            }

            override fun onDenied() {
            }
        })
    }

    private fun startMakeActivities(requestCode: Int, targetClass: Class<*>, list: ArrayList<LocalMedia>) {
        // The request code decides the branch. Both branches build the same parameters, and a code
        // that matches neither starts nothing.
        if (requestCode == MediaRequestCodes.getVideoCode()) {
            // One activity is started for each selected media item, so picking three items opens
            // three screens.
            for (media in list) {
                // 创建参数对象
                val params = MakeWallpaperParameters()
                params.setId(media.id.toString())
                params.setPath(media.realPath)
                params.setName(buildFileName(media.id, media.mimeType))
                params.setSize(media.size)
                params.setMimeType(media.mimeType)

                val intent = Intent(activity, targetClass)
                intent.putExtra(StringDecoderFacade.decode(""), params)
                startActivity(intent)
            }
        } else if (requestCode == MediaRequestCodes.getPictureCode()) {
            for (media in list) {
                // 创建参数对象
                val params = MakeWallpaperParameters()
                params.setId(media.id.toString())
                params.setPath(media.realPath)
                params.setName(buildFileName(media.id, media.mimeType))
                params.setSize(media.size)
                params.setMimeType(media.mimeType)

                val intent = Intent(activity, targetClass)
                intent.putExtra(StringDecoderFacade.decode(""), params)
                startActivity(intent)
            }
        }
    }

    private fun buildFileName(id: Long, mimeType: String): String {
        // The extension is null when the MIME type is unknown, and StringBuffer then appends the
        // text "null". The name is the media id and an underscore, the device id, a fixed
        // separator, the current time in milliseconds, another separator and the extension.
        val mtd = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return StringBuffer()
            .append("${id}_")
            .append(DeviceInformation.getDeviceId())
            .append(StringDecoderFacade.decode(""))
            .append(System.currentTimeMillis())
            .append(StringDecoderFacade.decode(""))
            .append(mtd)
            .toString()
    }

    /**
     * Keeps only types 0, 1 and 2 and finds the tapped item's new index. For types [6,0,1,6,2] and
     * position 4, the kept items are the original indices 1, 2 and 4, so the new position is 2.
     */
    private fun buildPlayableList(list: ArrayList<WallPaperBean>, position: Int): DetailArgs {
        val target = list[position]
        val filtered = arrayListOf<WallPaperBean>()
        list.forEach {
            if (it.type == 0
                || it.type == 1
                || it.type == 2
            ) {
                filtered.add(it)
            }
        }
        // 取最后一个匹配项的下标，未找到时为0
        var newPosition = 0
        // Without a break the last matching id wins, and if no id matches the position stays 0.
        filtered.forEachIndexed { index, bean ->
            if (bean.id == target.id) {
                newPosition = index
            }
        }
        return DetailArgs(filtered, newPosition)
    }

    /**
     * 结束下拉刷新，忽略异常
     */
    private fun finishRefreshSafely() {
        // Exceptions from finishRefresh are ignored, so a failure there cannot stop the list
        // update that follows.
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }

}
