/*
 * Shows a paged vertical list of tag groups loaded through HomePresenter, four groups per request.
 * Pull-to-refresh sets page back to 1 and reloads. Scrolling to the bottom requests the current
 * page. The presenter's onTagGroupsLoaded result replaces the data on page 1, is appended
 * otherwise, and moves page on only after a full batch. An EventBus subscription, registered in
 * initData and removed in onDestroy, keeps collect and like counts in the loaded groups matched to
 * events raised elsewhere.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollectLikeEvent
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.TagGroupListener

/**
 * 热览 主题图片列表
 */
class HotSubjectWallpaperListAct : BaseActivity(),
    TagGroupListener {
    /**
     * Next page to request; refresh resets it to 1, and only onTagGroupsLoaded increments it, when
     * a full batch arrives.
     */
    var page: Int = 1
    /**
     * Sent as the batch size and also used as the threshold for deciding whether more pages exist.
     */
    var pageSize: Int = 4
    /**
     * Created in initData; every use goes through ?. so calls made before then do nothing.
     */
    var presenter: HomePresenter? = null

    //瀑布流相关
    private var headerAdapter = HotListHeaderAdapter()
    /**
     * Built during field initialisation, so it already exists when initView adds headers and sets
     * it on the list.
     */
    var subjectAdapter = HotSubjectAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list4_hot
    }

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()

        findViewById<SmartRefreshLayout>(R.id.srl).setRefreshHeader(ClassicsHeader(this));

        //添加一个空白头部
        subjectAdapter.addHeaderView(View(this))

        findViewById<RecyclerView>(R.id.rcvList4Tag).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList4Tag).adapter = subjectAdapter
    }

    /**
     * 构建热门标签头部，标签按行排列并自动换行
     */
    private fun initHeaderView() {
        // The inner RecyclerView lays tags out with flexbox: in rows, wrapping to a new line when
        // a row is full, packed toward the start.
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        headerView.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = flexboxLayoutManager
        headerView.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
        subjectAdapter.addHeaderView(headerView)
    }

    override fun initData() {
        super.initData()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString("")
            )
        )
        // Paired with unregister in onDestroy; without it onMessageEvent receives no
        // CollectLikeEvent.
        EventBus.getDefault().register(this)

        presenter = HomePresenter()
        // The activity, as a TagGroupListener, is handed to the presenter here.
        presenter?.attach(this)
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }

        // Restarting at page 1 makes the next onTagGroupsLoaded replace the list rather than
        // append to it.
        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener { refreshLayout ->
            //回到第一页重新加载
            page = 1
            loadCurrentPage()
        }

        //上滑加载更多
        subjectAdapter.loadMoreModule.setOnLoadMoreListener {
            // Reuses the page value already advanced by the previous full batch; page is not
            // changed here.
            presenter?.loadWallpaperPage(page, pageSize)
        }

        //点击事件
        headerAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val tagGroup = baseQuickAdapter.data[position] as TagGroupBean

            // position indexes headerAdapter.data directly and each item is cast to TagGroupBean;
            // the group's name goes into the tracked event.
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    tagGroup.name.toString()
                )
            )

            // Passes the clicked group's id and name as two extras.
            val intent = Intent(this, WallPaperListByTagActivity::class.java)
                    intent.putExtra(StringDecoderFacade.decodeString(""), tagGroup.id)
                    intent.putExtra(StringDecoderFacade.decodeString(""), tagGroup.name)
                    startActivity(intent)
        }

        //上传埋点
        findViewById<RecyclerView>(R.id.rcvList4Tag).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks once each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.trackEvent(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            action = StringDecoderFacade.decodeString("")
                        )
                    )
                }
            }
        })
    }

    /**
     * 加载当前page的图片
     */
    override fun loadCurrentPage() {
        super.loadCurrentPage()

        presenter?.loadWallpaperPage(page, pageSize)
    }


    override fun onError(code: Int) {
        // Only ends the refresh animation; page and the load-more state are left unchanged.
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
    }

    override fun onTagGroupsLoaded(tagGrouList: ArrayList<TagGroupBean>) {
        //加载主题数据
        //每个主题列表末尾追加一个类型为4的条目
        for (tagGroup in tagGrouList) {
            // WallPaperBean(4) is appended in place to each group's own list before the adapter
            // sees it; groups with a null list get nothing.
            tagGroup.list?.add(WallPaperBean(4))
        }

        // page is 1 on the first load and after a refresh, so the shown data is replaced; later
        // batches go after what is shown.
        if (page == 1) {
            findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
            subjectAdapter.setNewData(insertPlaceholderGroup(tagGrouList))
        } else {
            subjectAdapter.addData(tagGrouList)
        }

        // With pageSize 4, a batch of 4 completes loading and moves page from 1 to 2; a batch of 3
        // ends load-more and leaves page as it is.
        if (tagGrouList.size >= pageSize) {
            subjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            subjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 在列表中插入一个占位分组
     */
    private fun insertPlaceholderGroup(tagGrouList: ArrayList<TagGroupBean>): ArrayList<TagGroupBean> {
        //满足条件时不插入
        if (MainConfigHelper.hasAnyVipFlag()) {
            // Every branch returns the same list it received; the insertions below modify it in
            // place, so the caller's list changes too.
            return tagGrouList
        }

        //数据为空直接返回
        if (tagGrouList.size == 0) {
            return tagGrouList
        }

        //数量太少的情况，放在末尾
        if (tagGrouList.size < 3) {
            // With one or two groups the placeholder goes last, e.g. [A, B] becomes [A, B, P].
            tagGrouList.add(TagGroupBean(1))
            return tagGrouList
        }

        //正常情况，插在第3位
        tagGrouList.add(2, TagGroupBean(1))
        // With three or more groups it was inserted at index 2, e.g. [A, B, C, D] becomes [A, B,
        // P, C, D].
        return tagGrouList
    }

    /**
     * Empty, so refresh results arriving here change nothing on screen.
     */
    override fun onTagGroupsRefreshed(tagGrouList: java.util.ArrayList<TagGroupBean>) {

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the adapter is updated. Every loaded group is scanned,
     * and break leaves only the inner loop, so a wallpaper id found in several groups is updated
     * in each. The when applies only the first check that holds, in this order: collect, like,
     * cancel collect, cancel like. For example, collectNum 5 becomes 6 on collect and 4 on cancel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectLikeEvent) {
        //查找哪里保存了这个壁纸的数据
        for (tagGroup in subjectAdapter.data) {
            val list = tagGroup.list ?: continue
            for (i in 0 until list.size) {
                //找到数据并且修改状态
                val wallPaper: WallPaperBean = list[i]
                if (wallPaper.id == event.getWallpaperId()) {
                    //收藏点赞状态更新
                    when {
                        event.isCollect() -> {
                            wallPaper.collectNum = wallPaper.collectNum + 1
                            wallPaper.collectStatus = true
                        }
                        event.isLike() -> {
                            wallPaper.likeNum = wallPaper.likeNum + 1
                            wallPaper.likeStatus = true
                        }
                        event.isCancelCollect() -> {
                            wallPaper.collectNum = wallPaper.collectNum - 1
                            wallPaper.collectStatus = false
                        }
                        event.isCancelLike() -> {
                            wallPaper.likeNum = wallPaper.likeNum - 1
                            wallPaper.likeStatus = false
                        }
                    }
                    // After the loops the whole list is redrawn, whether or not any id matched.
                    break
                }
            }
        }

        //通知页面更新
        subjectAdapter.notifyDataSetChanged()

    }


}
