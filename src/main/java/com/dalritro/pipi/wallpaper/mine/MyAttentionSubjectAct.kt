/*
 * Shows a pull-to-refresh, paged list of tag groups in HotSubjectAdapter, loaded through
 * WallpaperListPresenter. A refresh resets page to 1 and calls loadData, and the load-more
 * listener calls loadData for whatever page is current. The presenter answers through
 * onTagListLoaded or onLoadFailed, which decide from page whether to replace or append rows and
 * set the load-more footer state. page is the only paging state, and it moves forward only after a
 * full page arrives.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.AdRequest
import unnamed.MyAttentionSubjectView
import unnamed.StringDecoderFacade
import unnamed.WallpaperListPresenter

/**
 * 我关注的
 */
class MyAttentionSubjectAct : BaseActivity(), MyAttentionSubjectView {
    /**
     * Created on first use, with this activity as its view, so results return through
     * onTagListLoaded and onLoadFailed.
     */
    private val minePresenter: WallpaperListPresenter by lazy {
        WallpaperListPresenter(this)
    }
    private val hotSubjectAdapter by lazy {
        HotSubjectAdapter(
            this,
        )
    }
    /**
     * Always the next page to request: it starts at 1, is reset by refresh and is raised only in
     * onTagListLoaded.
     */
    var page = 1
    /**
     * A response holding at least this many groups means another page may exist.
     */
    var pageSize = 4

    override fun getLayoutId(): Int {
        return R.layout.activity_my_attention_subject
    }

    /**
     * 完成刷新显示
     */
    private fun finishRefresh() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl?.finishRefresh()
    }

    private fun refresh() {
        page = 1
        loadData()
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.srl).apply {
            setRefreshHeader(ClassicsHeader(this@MyAttentionSubjectAct))
        }
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = LinearLayoutManager(this@MyAttentionSubjectAct, LinearLayoutManager.VERTICAL, false)
            adapter = hotSubjectAdapter
        }
        // The adapter's load-more footer is an AdRequest built with this activity.
        hotSubjectAdapter.loadMoreModule.loadMoreView = AdRequest(this, StringDecoderFacade.decode(""))
    }
    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            refresh()
        }

        // No page++ here, because onTagListLoaded has already advanced page after the previous
        // full load.
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        minePresenter.loadTagGroups(page, pageSize)
    }
    override fun onTagListLoaded(tagGroupList:ArrayList<TagGroupBean>?) {
        // Each group gets one WallPaperBean(4) appended to its own list before display; a group
        // whose list is null is left as is.
        tagGroupList?.apply {
            this.forEach { tagGroup->
                tagGroup.list?.add(WallPaperBean(4))
            }
        }

        if (page == 1) {
            finishRefresh()
            hotSubjectAdapter.setList(tagGroupList)
            // The empty view is set only for an empty non-null list; a null list just clears the
            // rows.
            if (tagGroupList?.isEmpty() == true) {
                var view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null, false)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decode("")
                hotSubjectAdapter.setEmptyView(view)
            }
        } else {
            if (tagGroupList != null) {
                hotSubjectAdapter.addData(tagGroupList)
            }
        }
        // With pageSize 4, a reply of 4 groups on page 1 completes loading and sets page to 2; a
        // later reply of 2 groups, or null (counted as 0), ends load-more and leaves page
        // unchanged.
        if ((tagGroupList?.size?:0) >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun onLoadFailed(errorCode: Int) {
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
        // page is not advanced on failure, so the next refresh or load-more asks for the same page
        // again.
        if (page == 1) {
            hotSubjectAdapter.setList(null)
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun initData() {
        super.initData()
    }

}
