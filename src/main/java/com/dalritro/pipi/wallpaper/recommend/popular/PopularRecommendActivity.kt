/*
 * Shows a popular wallpaper recommendation as a horizontally paged list holding at most one
 * wallpaper, and lets the user download it. initView builds the list and shows a progress bar.
 * setupAdapter passes this activity to HomePresenter as its RecommendCallback and attaches the
 * adapter, and loadData asks the presenter for data. The result arrives in onRecommendLoaded or
 * showErrorView, and both remove the progress bar before filling the list or showing an empty
 * view. onSetWallpaper works on the adapter's first item, and onDestroy releases the adapter's
 * player.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlinx.android.synthetic.main.activity_popular_recommend.*
import unnamed.DownloadCallback
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.RecommendCallback
import unnamed.StringDecoderFacade

class PopularRecommendActivity : BaseActivity(), RecommendCallback {
    /**
     * Companion fields are shared by every instance and outlive any single activity, so their
     * values persist for the process; delayMillis starts at 120000 until setDelayMillis replaces
     * it.
     */
    companion object {
        private var wallpaperSetPending = false
        private var popularFlag = false
        private var delayMillis = 120000L
        fun setPopularFlag(flag: Boolean) { popularFlag = flag }
        fun setDelayMillis(value: Long) { delayMillis = value }
        fun isPopularFlag(): Boolean = popularFlag
        fun isWallpaperSetPending(): Boolean = wallpaperSetPending
        fun setWallpaperSetPending(pending: Boolean) { wallpaperSetPending = pending }
        fun getDelayMillis(): Long = delayMillis
    }

    private val adapter = PopularRecommendAdapter()
    private var presenter: HomePresenter = HomePresenter()

    override fun getLayoutId(): Int = R.layout.activity_popular_recommend

    override fun initView() {
        super.initView()
        popularRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The progress bar stays visible until onRecommendLoaded or showErrorView removes it.
        MainConfigHelper.showProgressBar(activity = this)
        // Paired with the horizontal LinearLayoutManager, this makes each fling settle with a
        // single item snapped into place.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(popularRecyclerView)
        popularRecommendClose.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            // The tracking event is sent before finish, so it is logged even though the activity
            // is closing.
            finish()
        }
        popularRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Appends the numeric scroll state to the decoded prefix, for example 0 when the
                // list becomes idle.
                Tag.logWithDefaults(StringDecoderFacade.decode("") + newState)
            }
        })
    }

    override fun loadData() {
        presenter.loadPopularRecommend()
    }

    override fun setupAdapter() {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )
        // Writes false under a preference key every time the adapter is set up.
        SPUtils.getInstance().put(StringDecoderFacade.decode(""), false)
        presenter.attachView(this)
        popularRecyclerView.adapter = adapter
    }

    override fun onRecommendLoaded(data: PopularRecommendBean) {
        MainConfigHelper.removeProgressBar(this)
        // Only the first wallpaper is kept, so a list of five leaves the adapter with one item; a
        // null or empty list falls through to the empty view instead.
        if (data.wallpaperList != null && data.wallpaperList!!.size > 0) {
            val so = ArrayList<WallPaperBean>()
            so.add(data.wallpaperList!![0])
            adapter.setNewData(so)
            return
        }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
        adapter.setEmptyView(emptyView)
    }

    /**
     * Every error code gets the same empty view as an empty result, because errorCode is not
     * inspected.
     */
    override fun showErrorView(errorCode: Int) {
        MainConfigHelper.removeProgressBar(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
        adapter.setEmptyView(emptyView)
    }

    private fun getEmptyText(): String {
        return StringDecoderFacade.decode("")
    }

    /**
     * With no items a toast is shown. Otherwise a download starts only when the first wallpaper's
     * file is not yet on disk, and an existing file leads to no further action in this method.
     */
    fun onSetWallpaper(view: View) {
        if (adapter.data.size > 0) {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            val wallpaperBean = adapter.data[0] as WallPaperBean
            val wallpaperPath = WallPaperModuleHelper.getWallpaperFilePath(this.application, wallpaperBean)
            if (!File(wallpaperPath).exists()) {
                detailProgress.visibility = View.VISIBLE
                downloadWallpaper(wallpaperBean)
            }
        } else {
            Toast.makeText(applicationContext, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadWallpaper(wallpaperBean: WallPaperBean) {
        // Progress updates are ignored. Success hides the progress view and rebuilds the file
        // path, while failure hides it and shows a toast.
        DownloadHelper.download(
            applicationContext,
            wallpaperBean,
            object : DownloadCallback<WallPaperBean> {
                override fun onProgress(current: Int, total: Int) {
                }

                override fun onSuccess(data: WallPaperBean) {
                    detailProgress.visibility = View.GONE
                    val wallpaperPath = WallPaperModuleHelper.getWallpaperFilePath(this@PopularRecommendActivity.application, data)
                    // The file check's result is not acted upon.
                    if (File(wallpaperPath).isFile) {
                    }
                }

                override fun onError() {
                    // Posts to the main thread because the callback may arrive on another thread,
                    // and views must be changed only on the UI thread.
                    runOnUiThread {
                        detailProgress.visibility = View.GONE
                        Toast.makeText(applicationContext, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's player is released after the base teardown, so it does not keep running
        // once the activity is gone.
        adapter.releasePlayer()
    }
}
