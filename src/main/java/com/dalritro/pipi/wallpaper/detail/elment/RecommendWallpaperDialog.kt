/*
 * A bottom popup that shows recommended wallpapers in a two-column grid, loaded page by page from
 * the server. onCreate attaches the adapter, wires the listeners and requests the first page; the
 * adapter's load-more listener calls loadData again for later pages. showWallpapers replaces or
 * appends data depending on pageNo, and it moves pageNo forward only after a full page. Tapping an
 * item's add button checks capacity, shows a progress bar and posts the item on EventBus as a
 * WallPaperList. After one second it shows a toast and removes the progress bar.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.ImageLoader4
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.WallPaperList

class RecommendWallpaperDialog(context: Context) : BaseBottomPopupView(context) {

    var mContext: Context = context
    /**
     * One-based number of the next page to request; only showWallpapers increments it, after a
     * full page.
     */
    var pageNo = 1
    /**
     * Sent as the request size and also used as the threshold for deciding whether more pages may
     * exist.
     */
    var pageSize = 100
    /**
     * Lazy, so initRecyclerView and initListeners share one adapter instance whichever touches it
     * first.
     */
    val adapter: Adapter by lazy { Adapter() }

    override fun getImplLayoutId(): Int = R.layout.dialog_remommend_wallpaper

    override fun onCreate() {
        super.onCreate()
        initRecyclerView()
        initListeners()
        // Called last, so the first page is requested only after the grid and the load-more
        // listener are set up.
        loadData()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, StringDecoderFacade.decodeString(""), null, null, 0, null, null, null, null, 0L, null)
        )
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, null, 0, null, null, null, null, 0L, null)
            )
            dismiss()
        }
        // Each load-more request reuses loadData with whatever pageNo showWallpapers left.
        adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
    }

    private fun loadData() {
        val url = StringDecoderFacade.decodeString("")

        val params = JSONObject().apply {
            // Request body: the current page number, the page size and a constant 0.
            put(StringDecoderFacade.decodeString(""), pageNo)
            put(StringDecoderFacade.decodeString(""), pageSize)
            put(StringDecoderFacade.decodeString(""), 0)
        }

        val api = EventReporter()
        api.postData(params, url, object : JsonRequests.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                jsonObject?.let {
                    // A null response body skips the update; otherwise one field of the response
                    // is parsed as a list of WallPaperBean.
                    val fileList: ArrayList<WallPaperBean> = GsonUtils.fromJson(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(WallPaperBean::class.java))
                    showWallpapers(fileList)
                }
            }

            // On failure the popup leaves the list and the load-more state unchanged.
            override fun onFailure(jsonObject: JSONObject?) {
            }
        })
    }

    private fun showWallpapers(list: ArrayList<WallPaperBean>) {
        // The first page replaces the adapter's data, and the empty view is set only when that
        // first page has no items.
        if (pageNo == 1) {
            adapter.setNewData(list)
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decodeString("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // A full page means there may be more to load
        if (list.size >= pageSize) {
            // For example, 100 items on page 1 marks loading complete and sets pageNo to 2; 37
            // items calls loadMoreEnd and pageNo stays.
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    /**
     * Implementing LoadMoreModule is what gives the adapter the loadMoreModule used for paging
     * above.
     */
    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_recommend_mutil_wallpaper_list), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imgCover)
            // Covers load the item's resized image URL, not the full image.
            ImageLoader4.with(context).load(item.reSizeImg).into(imageView)

            holder.itemView.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), null, item.id.toString(), 0, null, null, null, null, 0L, null)
                )
                // Only when checkCapacity(1) returns true is the item posted; otherwise the tap
                // does nothing beyond the tracked event.
                if (MulticlassWallpaperAct.checkCapacity(1)) {
                    MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""))
                    EventBus.getDefault().post(WallPaperList(arrayListOf(item)))
                    // The toast and progress removal run on a fixed 1000 ms main-thread timer,
                    // independent of when any EventBus subscriber finishes.
                    Handler(Looper.getMainLooper()).postDelayed({
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        MainConfigHelper.removeProgressBar()
                    }, 1000)
                }
            }
        }
    }
}
