/*
 * Drives a horizontal day-recommend strip inside the given view. Calling start wires the click
 * handlers first, then attaches this panel to a HomePresenter and asks it to load data. The data
 * comes back through showWallPapers and fills the head adapter. Tapping an item opens the detail
 * screen with the whole list and the tapped position, and records an action for that item's id.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.recommend.day.interact.DayRecommendHeadAdapter

class WallPaperPanel(val context: Context, val view: View) : WallPaperListView {

    private var homePresenter = HomePresenter()
    private var headAdapter = DayRecommendHeadAdapter()

    private fun bindPresenter() {
        homePresenter.attachView(this)
        homePresenter.loadDayRecommend()
    }

    private fun setListeners() {
        view.findViewById<TextView>(R.id.dayRecommendHome).setOnClickListener {
            DayRecommendActivity.DayRecommendLauncher.start(context)
        }
        headAdapter.setOnItemClickListener { adapter, _, position ->
            val interactionBean = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailLauncher.startDetail(
                context, DetailArgs(interactionBean, position), pageTag = PageTag.DAY_RECOMMEND
            )
            WallPaperModuleHelper.recordWallPaperAction(4, interactionBean[position].id)
        }
    }

    /**
     * Listeners are set before binding, so the adapter's item click handler is already in place
     * when data arrives.
     */
    fun start() {
        setListeners()
        bindPresenter()
    }

    override fun onPositionChanged(position: Int) {

    }

    /**
     * Each call reassigns the layout manager and adapter, then replaces the list, so repeated
     * loads show only the latest items.
     */
    override fun showWallPapers(wallPapers: ArrayList<WallPaperBean>) {
        view.findViewById<RecyclerView>(R.id.dayRecommendHomeRecyclerView)
            .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.dayRecommendHomeRecyclerView)
            .adapter = headAdapter
        headAdapter.setList(wallPapers)
    }
}
