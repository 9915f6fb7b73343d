/*
 * Shows a horizontal list of wallpapers already set for one slot, identified by position, loaded
 * through WallpaperListPresenter, which answers through onDataLoaded or onLoadEmpty. Position
 * should be set with withPosition or setPosition before loading, since it is passed to the
 * presenter and also used to filter events. An EventBus subscription made in initEvent and dropped
 * in onDestroy reloads the list whenever a WallpaperSetEvent for the same position arrives.
 * Tapping any item opens HasSetHistoryActivity with the position as an extra.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StringDecoder
import unnamed.WallpaperListPresenter
import unnamed.WallpaperListView
import unnamed.WallpaperSetEvent

class Item4MineHasSetFragment : BaseFragment(), WallpaperListView {

    /**
     * Selects which list this fragment shows; it stays 0 until a caller sets it.
     */
    private var position = 0
    /**
     * P层
     */
    private val minePresenter: WallpaperListPresenter by lazy {
        WallpaperListPresenter(this)
    }
    /**
     * V层
     */
    private val adapter: HasSetListAdapter by lazy {
        HasSetListAdapter()
    }

    @JvmName("getMinePresenter1")
    private fun getMinePresenter(): WallpaperListPresenter {
        return minePresenter
    }

    @JvmName("setPosition1")
    fun setPosition(position: Int) {
        this.position = position
    }

    @JvmName("getAdapter1")
    fun getAdapter(): HasSetListAdapter {
        return adapter
    }

    /**
     * Returns this so the position can be set in a chain, as in
     * Item4MineHasSetFragment().withPosition(2).
     */
    fun withPosition(position: Int): Item4MineHasSetFragment {
        this.position = position
        return this
    }

    /**
     * 获取布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_item_4_mine_has_set
    }

    @JvmName("getPosition1")
    fun getPosition(): Int {
        return position
    }

    /**
     * 初始化布局
     */
    override fun initView() {
        super.initView()
        // When the fragment has no context, the list is left without a layout manager or adapter.
        context?.let {
            with(rcvList) {
                layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
                // Inside with(rcvList), the name adapter refers to the RecyclerView property, so
                // the fragment's adapter is fetched through getAdapter().
                adapter = getAdapter()
            }
        }
    }

    override fun onLoadEmpty(position: Int) {
        showEmptyView()
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        super.loadData()
        getMinePresenter().loadWallpapers(1, 3, position)
    }

    private fun showEmptyView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(inflate)
    }

    override fun onDataLoaded(dataList: ArrayList<WallPaperBean>) {
        // An empty result shows the same placeholder as onLoadEmpty, and setList is not called.
        if (dataList.size != 0) {
            adapter.setList(dataList)
        } else {
            showEmptyView()
        }
    }

    /**
     * 设置监听事件
     */
    override fun initListeners() {
        super.initListeners()
        // All three callback arguments are ignored, so every item opens the same history screen
        // for this position.
        adapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
            intent.putExtra(StringDecoder.decodeString(""), position)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initEvent, so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperSetEvent) {
        // Events for other positions are ignored, so each instance reloads only its own list.
        if (event.position == position) {
            loadData()
        }
    }

    override fun initEvent() {
        super.initEvent()
        EventBus.getDefault().register(this)
    }

}
