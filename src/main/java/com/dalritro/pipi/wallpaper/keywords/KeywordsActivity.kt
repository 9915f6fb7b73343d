/*
 * Shows a two-column grid of wallpapers for one keyword and pages through them. start() stores the
 * keyword in a companion field before launching, and setupViews and loadData read it, so start
 * must run before the activity is created. loadData asks HomePresenter for the keyword's
 * wallpapers, and the presenter answers through onWallpapersLoaded or onLoadError. Pull-to-refresh
 * and the adapter's load-more both call the same loadData. Tapping an item hands the whole loaded
 * list and the tapped position to DetailPresenter.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter
import kotlinx.android.synthetic.main.activity_keywords.*
import unnamed.AdRequest
import unnamed.DetailArgs
import unnamed.EventTracker
import unnamed.KeywordsView
import unnamed.StringDecoderFacade

class KeywordsActivity: BaseActivity(), KeywordsView {

    companion object {
        /**
         * Shared by every instance, so the most recent start() call wins; while it is null the
         * title stays empty and loadData does nothing.
         */
        private var  currentKeyword: KeyWordsBean? = null
        fun start(context: Context, bean: KeyWordsBean) {
            reportKeyword(bean)
            currentKeyword = bean
            // The intent carries no extras; the keyword reaches the new activity only through
            // currentKeyword.
            val intent = Intent(context,KeywordsActivity::class.java)
            context.startActivity(intent)
        }
        private fun reportKeyword(bean: KeyWordsBean) {
            // Sends a tracking event whose last parameter value is the keyword text bean.wd.
            EventTracker.report(
                StringDecoderFacade.decodeString(""), EventTracker.params(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), bean.wd
            ))
        }
    }
    private val historyAdapter = MakeHistoryAdapter()
    /**
     * Lazy, so the presenter is first built when initPresenter attaches this view.
     */
    val homePresenter by lazy {
        HomePresenter(this)
    }

    /**
     * Decoded again on every read; used only as the tag passed to AdRequest.
     */
    private val tagString: String
        get() = StringDecoderFacade.decodeString("")

    override fun getLayoutId(): Int = R.layout.activity_keywords

    override fun setupViews() {
        tvTitle.text = currentKeyword?.wd
        keywordsRecyclerView.layoutManager = GridLayoutManager(this,2)
        keywordsRecyclerView.adapter = historyAdapter
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
    }

    override fun bindListeners() {
        super.bindListeners()
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.data as ArrayList<WallPaperBean>?)?.let {
                DetailPresenter.launch(this, DetailArgs(it, position),
                    scene = PageTag.KEYWORDS_VIEW, type = 0)
            }
        }
        srlWallPaperList.setOnRefreshListener {
            loadData()
        }
    }

    override fun loadData() {
        // Passes only the keyword id; with no keyword set, no request is made.
        currentKeyword?.let {homePresenter.loadLandingByKeyword(it.id)}
    }


    override fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) {
        finishRefreshing()
        // Appends the page to the items already shown rather than replacing them.
        historyAdapter.addData(list)
        // Marks the load-more as complete so that a later scroll can trigger the next load.
        historyAdapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Only ends the refresh indicator; the load-more state is left as it is.
     */
    override fun onLoadError(offSet: Int) {
        finishRefreshing()
    }

    override fun initPresenter() {
        homePresenter.attachView(this)
        historyAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        historyAdapter.loadMoreModule.loadMoreView = AdRequest(this@KeywordsActivity, tagString)
        // With this setting, load-more fires when the list is within 2 items of its end, not only
        // when the last item is reached.
        historyAdapter.loadMoreModule.preLoadNumber = 2
    }

    private fun finishRefreshing() {
        // Any exception from finishRefresh is caught and ignored, so it does not propagate into
        // the presenter callbacks.
        try {
            srlWallPaperList.finishRefresh()
        } catch (_: Exception) {
        }
    }
}
