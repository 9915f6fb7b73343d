/*
 * Shows guest mode wallpapers in a two-column grid filled by a single network request. initView
 * sets up the grid and the adapter. loadData shows a progress bar, then on failure reveals the
 * no-network panel, or on success hides it, fills the adapter from a list inside the JSON and adds
 * a footer. Tapping an item opens the detail screen, and tapping the no-network panel calls
 * loadData again.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.json.JSONObject

import unnamed.JsonRequests
import unnamed.DetailArgs
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * @Description 访客模式 壁纸列表
 */
class GuestModeWallpaperListAct : BaseActivity() {
    /**
     * The adapter is created lazily on first access, so initView, initListener and the success
     * callback all share one instance with an empty starting list.
     */
    val adapter by lazy { WallPaperListAdapter(this, arrayListOf(), false) }

    override fun getLayoutId() = R.layout.activity_guest_mode_wallpaper_list

    /**
     * super is not called, so the back key only shows the exit dialog and does not close the
     * screen by itself.
     */
    override fun onBackPressed() {
        DialogHelper.Builder(this).setDialog(ExitDialog(this, false)).show()
    }

    override fun initView() {
        super.initView()
        findViewById<LinearLayout>(R.id.llBackTitle).visibility = View.GONE
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decodeString("")
        // A span count of 2 in vertical orientation gives two columns that scroll downward.
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            DetailPresenter.launch(
                this,
                DetailArgs(ArrayList(adapter.data), i),
                pageTag = PageTag.GUEST
            )
        }
        // The no-network panel is shown only after a failure, so tapping it retries the same
        // request.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { loadData() }
    }

    override fun loadData() {
        super.loadData()
        MainConfigHelper.showProgressBar(activity = this)
        EventReporter().requestData( object : JsonRequests.JsonCallback {
            override fun onFailure(json: JSONObject?) {
                // The progress bar from loadData is removed on both outcomes.
                MainConfigHelper.removeProgressBar(this@GuestModeWallpaperListAct)
                findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
            }

            override fun onSuccess(json: JSONObject?) {
                findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
                MainConfigHelper.removeProgressBar(this@GuestModeWallpaperListAct)
                // A null json passes null to setList.
                adapter.setList(json?.let { GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(WallPaperBean::class.java)) })
                adapter.addFooterView(getFootView())
            }
        })
    }

    private fun getFootView(): View {
        val footView = LayoutInflater.from(this).inflate(R.layout.layout_guest_mode_foot_view, null)
        footView.findViewById<TextView>(R.id.tvGetMore).setOnClickListener {
            // The footer's button restarts the app at its launcher screen.
            MainConfigHelper.restartToLauncher(this)
        }
        return footView
    }

}
