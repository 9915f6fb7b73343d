/*
 * Shows day-by-day recommendation groups in a list with pull-to-refresh and paged load-more. Both
 * refresh and load-more call loadData, which asks HomePresenter for the current page. Results come
 * back through onRecommendLoaded, which fills RecommendTimeAdapter on the UI thread, or through
 * showEmptyState. The page field is the shared state: refresh resets it to 1, and only a non-empty
 * result advances it. The companion object starts the activity and reads an auto-open flag from a
 * JSON payload on an incoming intent.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import org.json.JSONObject
import unnamed.AdRequest
import unnamed.DayListView
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class DayRecommendActivity : BaseActivity(),DayListView{
    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }
    private val timeAdapter= RecommendTimeAdapter()
    private var presenter=HomePresenter()
    /**
     * Next page to request, starting at 1; on page 1 the adapter's list is replaced rather than
     * appended to.
     */
    private var page=1

    private fun pageTagName(): String {
        return StringDecoderFacade.decodeString("")
    }

    /**
     * Ends the pull-to-refresh animation and swallows any exception, so a failed stop never
     * interrupts filling the list.
     */
    private fun stopRefreshing() {
        try {
            findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).finishRefresh()
        }catch (ignore: Exception){

        }
    }

    private fun getEmptyText(): String {
        return StringDecoderFacade.decodeString("")
    }

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.timeRecyclerView).layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        MainConfigHelper.showProgressBar(activity = this)
        findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).let {
            it.setRefreshHeader(ClassicsHeader(this))
            it.setOnRefreshListener {
                page=1
                loadData()
            }
        }

    }

    override fun onRecommendLoaded(bean: DayRecommendListBean) {
        this.runOnUiThread {
            MainConfigHelper.removeProgressBar(this@DayRecommendActivity)
            // A null list is dropped once the progress bar is gone, so the page counter and the
            // load-more state stay unchanged.
            if (bean.list==null)return@runOnUiThread
            if (page==1){
                stopRefreshing()
                // Marks the first group of a fresh list as type 1, which RecommendTimeAdapter
                // draws with its highlighted layout.
                if (bean.list!=null&&bean.list!!.size>0) bean.list!![0].type=1
                timeAdapter.setList(bean.list)
            }
            else{
                timeAdapter.addData(bean.list!!)
            }
            // An empty page ends load-more and leaves page as it is. Otherwise page moves on: for
            // example, a refresh that returns five groups sets page to 2, so the next load-more
            // asks for page 2.
            if (bean.list!!.size==0){
                timeAdapter.loadMoreModule.loadMoreEnd()
            }
            else{
                page++
                timeAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    override fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack)?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun loadData() {
        presenter.loadDayRecommendList(page)
    }


    override fun showEmptyState(contentType: Int) {
        // On the first page the empty view stands in for the list; on later pages only the
        // load-more spinner is released, so the groups already loaded stay.
        if (page==1){
            MainConfigHelper.removeProgressBar(this)
            stopRefreshing()
            val view= LayoutInflater.from(this).inflate(
                R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            timeAdapter.setEmptyView(view)

        }
        else{
            stopRefreshing()
            timeAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun setupContent() {
        super.setupContent()
        EventTracker.trackEvent(StringDecoderFacade.decodeString(""),EventTracker.buildEvent(StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),actionType = StringDecoderFacade.decodeString("")))
        presenter.attachView(this)

        timeAdapter.loadMoreModule.loadMoreView = AdRequest(this,pageTagName())
        // Load-more fires once the list is scrolled to within one item of its end.
        timeAdapter.loadMoreModule.preLoadNumber = 1
        timeAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
        findViewById<RecyclerView>(R.id.timeRecyclerView).adapter=timeAdapter
    }





    companion object DayRecommendLauncher {
        /**
         * Returns true only when the intent carries a JSON string whose top-level object holds a
         * nested object with a boolean flag set to true. The string comes from the intent's data,
         * or else from a string extra. A missing or unparsable string gives false.
         */
        fun hasAutoOpenFlag(intent: Intent): Boolean {
            var url: String? = intent.dataString
            if (TextUtils.isEmpty(url) && intent.extras != null) {
                url = intent.extras?.getString(StringDecoderFacade.decodeString(""))
            }
            if (!TextUtils.isEmpty(url)
                && runCatching { JSONObject(url!!) }.getOrNull()?.has(StringDecoderFacade.decodeString("")) == true) {
                val openWhen =
                    JSONObject(url).getJSONObject(StringDecoderFacade.decodeString(""))
                if (openWhen != null
                    && openWhen.optBoolean(StringDecoderFacade.decodeString(""), false)) {
                    return true
                }
            }
            return false
        }



        fun start(context: Context, openAuto: Boolean = false) {
            val intent = Intent(
                context, DayRecommendActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""),openAuto)
            context.startActivity(intent)
        }
    }



}
