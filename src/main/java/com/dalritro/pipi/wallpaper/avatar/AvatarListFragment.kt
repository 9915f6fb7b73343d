/*
 * Shows one category's avatars in a three-column paged grid, which can be pulled to refresh and
 * scrolled to load more. initView sets up the grid, and initListeners routes refresh, load-more
 * and item clicks into the same paging fetch. The fragment registers with the shared download
 * controller for the life of its view, and that controller's count sets the adapter's corner mode.
 * Tapping an avatar opens a download dialog, which then asks the controller to download it.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_avatar_personalized_list.*
import unnamed.AvatarDownloadController
import unnamed.Callback3
import unnamed.AvatarIndexListener as DownloadListener
import unnamed.EventTracker
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecoderFacade

/**
 * Acts as the download controller's listener so that updateCount can push the controller's value
 * into the adapter.
 */
class AvatarListFragment : BaseFragment(), DownloadListener {
    /**
     * Must be set before loading, because fetchData does nothing while it is null. Its name labels
     * the tracking events.
     */
    var category: CategoryBean? = null
    /**
     * Must be assigned before onCreateView, or this fragment is never registered as its listener.
     */
    var avatarDownloadController: AvatarDownloadController? = null
    private val homePresenter = HomePresenter()
    private val adapter: AvatarListAdapter = AvatarListAdapter()
    /**
     * Holds the next page to request. It starts at 1, reloadData resets it to 1, and it only
     * advances after a full page arrives.
     */
    private var page = 1
    private var pageSize = 10

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_personalized_list
    }

    /**
     * Fetches the current page for the category's code. Items that are not AvatarBean are dropped
     * before the count is compared with pageSize. For example, with pageSize 10, getting 10 items
     * marks loading complete and moves page from 1 to 2. Getting 7 items marks the list as ended
     * and leaves page unchanged.
     */
    private fun fetchData() {
        if (category == null) {
            return
        }
        homePresenter.loadSearchResults(
            page, pageSize, StringDecoderFacade.decodeString(""), category!!.code.orEmpty(), {}
        ) {
            val data: ArrayList<AvatarBean> = it.mapNotNull {
                it as? AvatarBean
            }.let { ArrayList(it) }
            // Page 1 means a refresh, so the list is replaced and the refresh spinner is stopped.
            // Any later page is appended instead.
            if (page == 1) {
                srlAvatar.finishRefresh()
                adapter.setList(data)
            } else {
                adapter.addData(data)
            }
            if (data.size >= pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
                page++
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    private fun loadMore() {
        fetchData()
    }


    /**
     * The refresh layout argument is not used, and a pull-to-refresh works the same as reloadData.
     */
    private fun handleRefresh(lw: RefreshLayout) {
        reloadData()
    }

    /**
     * Does nothing if the tapped item is not an AvatarBean. The category name is passed on as the
     * event's object id.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val bean = adapter.getItem(i) as? AvatarBean ?: return
        val eventHelper = EventHelper().apply {
            this.bean = bean
            actionType = 14
            beanType = StringDecoderFacade.decodeString("")
            fromPage = StringDecoderFacade.decodeString("")
            objectId = category?.name.orEmpty()
        }
        AvatarDownloadDialog.show(requireContext(), bean, eventHelper, this.adapter.cornerMode, object : Callback3<Boolean> {
            override fun call(t: Boolean) {
                handleResult(t as Boolean)
            }

            // The dialog's Boolean result is ignored here: a download is requested whenever the
            // callback fires.
            fun handleResult(isSuccess: Boolean) {
                avatarDownloadController?.requestDownload(requireActivity(), bean, eventHelper)
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        // This is paired with removeListener in onDestroyView, so the controller holds this
        // fragment only while its view exists.
        avatarDownloadController?.addListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        avatarDownloadController?.removeListener(this)
    }

    /**
     * The controller calls this to update the adapter's corner mode. The dialog then receives that
     * value on the next click.
     */
    override fun updateCount(count: Int) {
        adapter.cornerMode = count
    }

    override fun onPageShow() {
        super.onPageShow()
        EventTracker.track(
            eventID = StringDecoderFacade.decodeString(""),
            event = EventTracker.buildEvent(
                type = StringDecoderFacade.decodeString(""),
                objectSource = StringDecoderFacade.decodeString(""),
                page = StringDecoderFacade.decodeString(""),
                objectType = category?.name.orEmpty()
            )
        )
    }

    /**
     * Resets paging before fetching, so the result is treated as page 1 and replaces the list.
     */
    override fun reloadData() {
        super.reloadData()
        page = 1
        fetchData()
    }

    override fun initView() {
        super.initView()
        srlAvatar.setRefreshHeader(ClassicsHeader(requireContext()))
        rvAvatar.layoutManager = GridLayoutManager(context, 3)
        rvAvatar.adapter = adapter
        rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking only runs when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        eventID = StringDecoderFacade.decodeString(""),
                        event = EventTracker.buildEvent(
                            type = StringDecoderFacade.decodeString(""),
                            objectSource = StringDecoderFacade.decodeString(""),
                            page = StringDecoderFacade.decodeString(""),
                            objectType = category?.name.orEmpty()
                        )
                    )
                    val layoutManager = rvAvatar.layoutManager as GridLayoutManager
                    // The last item is fully visible and no further pages remain
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 &&
                        adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        EventTracker.track(
                            eventID = StringDecoderFacade.decodeString(""),
                            event = EventTracker.buildEvent(
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString(""),
                                category?.name.orEmpty()
                            )
                        )
                    }
                }
            }
        })
        // Seeds the corner mode from the controller, falling back to 0 when no controller is set,
        // until updateCount changes it.
        adapter.cornerMode = avatarDownloadController?.getIndex() ?: 0
    }

    override fun initListeners() {
        super.initListeners()
        srlAvatar.setOnRefreshListener { refreshLayout -> handleRefresh(refreshLayout) }
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        // Load-more reuses fetchData and asks for whatever page holds, which is already advanced
        // past the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
    }
}
