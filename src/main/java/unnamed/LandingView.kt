/*
 * Shows a horizontal list of landing items inside a host view. It loads them through a
 * HomePresenter and reacts to the results the presenter reports through LandingListCallback. start
 * binds the click handlers and then asks for the default list. onLandingLoaded fills both the
 * adapter and the shared LandingBeanList, while showNoNetwork reveals a retry layout. Taps on an
 * item or on the more link track an event and open another screen, and a tap on the retry layout
 * reloads. The LandingBeanList carries the items and the selected position, and it is passed whole
 * to the preview screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.LandingActivity
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.interact.LandingHeadAdapter
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

class LandingView(val context: Context, val rootView: View) : LandingListCallback {


    /**
     * Reports back to this object only after initData has called attachView.
     */
    private var presenter: HomePresenter = HomePresenter()
    private var headAdapter: LandingHeadAdapter = LandingHeadAdapter()
    /**
     * Holds the loaded items and the selected position, and both click handlers write that
     * position before opening a screen.
     */
    private var beanList: LandingBeanList = LandingBeanList()

    /**
     * Runs from start and again on every retry, so attachView is called once for each load
     * attempt, before loadLandingDefault.
     */
    private fun initData() {
        presenter.attachView(this)
        presenter.loadLandingDefault()
    }

    private fun onMoreClick(ft: LandingView, v: View) {
        // Until onLandingLoaded has stored a list, this tap does nothing: no event is tracked and
        // no screen opens.
        if (ft.beanList.getListData() == null) {
            return
        }
        // 埋点：点击更多入口
        EventTracker.track(
            key = StringDecoderFacade.decodeString(""),
            data = EventTracker.buildEventData(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // Sets the selection back to the first item before the full list screen opens.
        ft.beanList.position = 0
        val jumpIntent = Intent(ft.context, LandingActivity::class.java)
        ft.context.startActivity(jumpIntent)
    }

    private fun onItemClick(
        ft: LandingView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes the adapter holds LandingBean items; any other type throws
        // ClassCastException here, before the event is tracked.
        val landingBean = adapter.data[position]
        val mLandingBean = landingBean as LandingBean
        // 埋点：点击Landing项
        EventTracker.track(
            key = StringDecoderFacade.decodeString(""),
            data = EventTracker.buildEventData(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                objId = mLandingBean.id.toString()
            )
        )
        // Stores the tapped index on the shared list before it goes to the preview; for example,
        // tapping the third card sets position 2.
        ft.beanList.position = position
        LandingPreviewActivity.launch(ft.context, ft.beanList)
    }

    private fun onRetryClick(ft: LandingView, v: View) {
        // Hides the retry layout before reloading; if the reload fails again, showNoNetwork makes
        // the layout visible again.
        ft.rootView.findViewById<View>(R.id.noNetLayout).visibility = View.GONE
        ft.initData()
    }

    private fun bindListeners() {
        rootView.findViewById<TextView>(R.id.moreLandingHome).setOnClickListener {
            onMoreClick(this, it)
        }
        rootView.findViewById<View>(R.id.noNetLayout).setOnClickListener {
            onRetryClick(this, it)
        }
        headAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this, adapter, view, position)
        }
    }



    /**
     * Binds the listeners before the load starts, so the retry tap and the item clicks are in
     * place whatever the presenter reports first.
     */
    fun start() {
        bindListeners()
        initData()
    }

    override fun onLandingLoaded(list: ArrayList<LandingBean>) {
        // Sets the layout manager and the adapter on every successful load, including loads after
        // a retry, and replaces the previous layout manager each time.
        rootView.findViewById<RecyclerView>(R.id.magicLandingRecyclerView).let {
            it.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = headAdapter
        }
        headAdapter.setList(list)
        // Runs after the adapter has been updated, so both hold the same list; until this line
        // runs, a tap on the more link is ignored.
        beanList.setListData(list)
    }

    /**
     * The error code is not used, and every failure shows the same retry layout.
     */
    override fun showNoNetwork(code: Int) {
        rootView.findViewById<View>(R.id.noNetLayout).visibility = View.VISIBLE
    }
}
