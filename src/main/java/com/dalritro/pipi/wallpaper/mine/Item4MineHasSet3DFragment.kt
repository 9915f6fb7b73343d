/*
 * Loads a fixed first page of three gravity entries through the presenter and shows them in a
 * horizontal list, or an empty view when nothing comes back or the load fails. Any
 * HasSetRefreshEvent triggers a reload. Tapping any entry opens HasSetHistoryActivity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GravityListView
import unnamed.HasSetRefreshEvent
import unnamed.StringDecoderFacade
import unnamed.WallpaperListPresenter

class Item4MineHasSet3DFragment : BaseFragment(), GravityListView {
    private val presenter by lazy { WallpaperListPresenter(this) }
    /**
     * Created lazily on first access, so initListener and initView share the same instance.
     */
    val adapter: HasSet3DListAdapter by lazy {
        HasSet3DListAdapter()
    }

    var type = 0

    fun withType(type: Int): Item4MineHasSet3DFragment {
        this.type = type
        return this
    }


    override fun getLayoutId(): Int = R.layout.fragment_item_4_mine_has_set

    override fun loadData() {
        super.loadData()
        // Only page 1 with size 3 is requested and no load-more is set up, so at most three
        // entries are shown.
        presenter.loadGravities(
            1, 3
        )
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            val i = Intent(requireContext(), HasSetHistoryActivity::class.java)
            // The same extra value 3 is sent whatever position was tapped; the position isn't
            // passed on.
            i.putExtra(StringDecoderFacade.decodeString(""), 3)
            startActivity(i)
        }
    }

    override fun onGravitiesLoaded(list: ArrayList<GravityBean>) {
        if (list.size != 0) {
            adapter.setNewData(list)
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        adapter.setEmptyView(LayoutInflater.from(context)
            .inflate(R.layout.empty_mine_set_wallpaper_history, null))
    }

    override fun onLoadFailed(code: Int) {
        showEmptyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ga: HasSetRefreshEvent) {
        loadData()
    }

    override fun initData() {
        super.initData()


        EventBus.getDefault().register(this)
    }

    override fun initView() {
        super.initView()
        // If the fragment has no context, the list setup is skipped and the adapter is never
        // attached.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
                LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
