/*
 * Shows one kind of the user's wallpapers in a three-column grid that loads 20 at a time. The
 * kind's code comes from the intent, and its name is the keyword sent to WallpaperListPresenter,
 * which answers through onWallPapersLoaded. loadingPage remembers which page was asked for, since
 * the answer carries no page number. A tap sends the bean as JSON, with the same kind code, to
 * MultiWallpaperDetailAct.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader4
import unnamed.WallpaperListPresenter
import unnamed.WallpaperListView

/**
 * The user's multi-class wallpapers of one kind (collected, downloaded or seen); a wallpaper opens in
 * MultiWallpaperDetailAct, from where it is added to the multi-class list.
 */
class MulticlassWallpaperListAct : BaseActivity(), WallpaperListView {

    /**
     * Each kind's code travels between pages under extraKey, and its typeName is the keyword the
     * list is asked for by.
     */
    enum class PostType(val code: Int, val typeName: String) {
        COL(1, "collect"),
        DOWNLOAD(2, "download"),
        HISTORY(3, "history")
    }

    companion object {
        const val extraKey = "multiclass_post_type"
        private const val PAGE_SIZE = 20

        fun getPostTypeKey(): String = extraKey

        /**
         * Maps a code back to its name, so 2 gives "download"; a code that no kind has falls back
         * to an empty name.
         */
        fun getPostTypeName(code: Int): String = PostType.values().firstOrNull { it.code == code }?.typeName ?: ""
    }

    private var postTypeCode = PostType.COL.code
    private var pageNo = 1
    /**
     * The page of the request in flight. pageNo changes only once that page is shown, so load-more
     * asks for pageNo + 1.
     */
    private var loadingPage = 1
    private val adapter = ListAdapter()
    private val presenter = WallpaperListPresenter(this)

    override fun getLayoutId() = R.layout.activity_multiclass_wallpaper_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, the list shows collected wallpapers.
        postTypeCode = intent.getIntExtra(extraKey, PostType.COL.code)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rcvList)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> openDetail(adapter.data[position]) }
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage(pageNo + 1) }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        // asked for as the user's own lists (mine/WallPaperListAct) ask for theirs, the kind's name as their keyword
        loadingPage = page
        presenter.loadWallpapersByType(page, getPostTypeName(postTypeCode), PAGE_SIZE)
    }

    override fun onWallPapersLoaded(walls: ArrayList<WallPaperBean>) = showPage(loadingPage, walls)

    private fun showPage(page: Int, list: ArrayList<WallPaperBean>) {
        // A response that arrives after the page began finishing is dropped.
        if (isFinishing) return
        pageNo = page
        // Page 1 replaces the list, so a reload starts over; later pages are appended.
        if (page == 1) adapter.setList(list) else adapter.addData(list)
        // A full page may have more behind it: 20 items keep load-more on, while 13 end it.
        if (list.size >= PAGE_SIZE) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
    }

    private fun openDetail(bean: WallPaperBean) {
        startActivity(Intent(this, MultiWallpaperDetailAct::class.java).apply {
            putExtra(MultiWallpaperDetailAct.extraKey, GsonUtils.toJson(bean))
            putExtra(extraKey, postTypeCode)
        })
    }

    /**
     * LoadMoreModule provides the loadMoreModule that onCreate and showPage drive, and each cell
     * loads the bean's reSizeImg into imgCover.
     */
    class ListAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_wallpaper_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            ImageLoader4.with(context).load(item.reSizeImg).into(holder.getView<ImageView>(R.id.imgCover))
        }
    }
}
