/*
 * Shows one category's magic items in a two-column grid, with pull-to-refresh and paged load-more.
 * Each page is requested through HomePresenter, and the results come back through the
 * MagicListCallback methods. The category arrives in the arguments set by newInstance and is read
 * in initData, which must run before loadData so the request carries its code. The page field is
 * shared state: refresh resets it to 1, a non-empty result advances it, and the result handlers
 * use page == 1 to choose between replacing and appending, and between the no-network panel and
 * the load-more footer.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.AdRequest
import unnamed.EventTracker
import unnamed.MagicListCallback
import unnamed.NewUserGiftHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StringDecoderFacade

class NatureMagicItemFragment : BaseFragment(), MagicListCallback {
    private var category: CategoryBean? = null
    private val presenter: HomePresenter = HomePresenter()
    /**
     * The next page to request. It starts at 1, returns to 1 on pull-to-refresh and rises only
     * after a page comes back with at least one item, so a failed or empty load asks for the same
     * page again.
     */
    private var page = 1
    private val adapter: MagicAdapter = MagicAdapter()

    companion object {
        private val ARG_CATEGORY = StringDecoderFacade.decodeString("")

        // Stores the category as a serializable argument. A null category is stored as well, and
        // loadData then sends an empty code.
        fun newInstance(category: CategoryBean?): NatureMagicItemFragment {
            val fragment = NatureMagicItemFragment()
            val args = Bundle()
            args.putSerializable(StringDecoderFacade.decodeString(""), category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        arguments?.let {
            // The framework restores arguments when it recreates the fragment, so the category is
            // read from them again on every initData.
            category = it.getSerializable(ARG_CATEGORY) as CategoryBean?
        }
        presenter.attachView(this)
        // AdRequest becomes the load-more footer view. preLoadNumber 2 makes the adapter trigger
        // load-more when the list is within two items of its end.
        adapter.loadMoreModule.loadMoreView = AdRequest(requireContext(), getCategoryCode())
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initView() {
        // Two columns, so six items fill rows of positions 0-1, 2-3 and 4-5.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListener() {
        super.initListener()
        NewUserGiftHelper.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic) .addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Events are sent only when scrolling comes to rest, not on every scroll state
                // change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.trackEvent(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(pageCode = StringDecoderFacade.decodeString(""),actionCode = StringDecoderFacade.decodeString(""), resultCode = StringDecoderFacade.decodeString(""))
                    )
                    // Stops here when no view with that id is found, before the cast below can
                    // run.
                    if (view?.findViewById<RecyclerView>(R.id.listHomeTab) == null) return
                    val layoutManager =
                        requireView().findViewById<RecyclerView>(R.id.listHomeTab) .layoutManager as GridLayoutManager
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // Sends the second event only when the last item is fully visible and
                    // load-more has already ended. For example, with 20 items the last fully
                    // visible position must be 19.
                    if ((lastPosition == layoutManager.itemCount - 1) && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker.trackEvent(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildEvent(pageCode = StringDecoderFacade.decodeString(""), actionCode = StringDecoderFacade.decodeString(""), contentCode = StringDecoderFacade.decodeString(""), resultCode = StringDecoderFacade.decodeString(""))
                        )
                    }
                }
            }
        })
        // Tapping the no-network panel requests the current page again.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { onNoNetClick(it) }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener { onRefresh(it) }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    private fun onNoNetClick(it: View?) {
        loadData()
    }


    private fun getCategoryCode(): String {
        return StringDecoderFacade.decodeString("")
    }

    override fun loadData() {
        // A missing category, or one with a null code, sends an empty code.
        presenter.loadMagicSearch(page, category?.code ?: "")
    }

    /**
     * With page 2 and 10 items, the items are appended, page becomes 3 and load-more completes. An
     * empty list ends load-more and leaves page unchanged.
     */
    override fun onMagicBeansLoaded(list: ArrayList<MagicBean>) {
        dismissRefresh()
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Hides the no-network panel after any successful response, including an empty one.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    private fun dismissRefresh() {
        try{
            // requireView throws when the fragment has no view, and the catch below swallows that
            // along with any other exception.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        }catch (e :Exception){

        }

    }

    override fun onLoadFailed(code: Int) {
        dismissRefresh()
        // A failed first page shows the no-network panel. A failed later page resets the footer
        // with loadMoreComplete, so further scrolling retries the same page.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }






    override fun bindAdapterListeners() {
        super.bindAdapterListeners()

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Load-more asks for whatever page the counter holds, which is already the next page after
        // each non-empty result.
        adapter.loadMoreModule.setOnLoadMoreListener { retryLoad() }
    }

    /**
       adapter 加载更多时调用的加载
     */
    private fun retryLoad() {
        loadData()
    }

    private fun onRefresh(it: RefreshLayout) {
        // Resetting page makes the next result replace the list through setList instead of
        // appending to it.
        page = 1
        loadData()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
        // The position indexes the adapter's data directly, and the cast expects every entry to be
        // a MagicBean.
        val magic = adapter.data[position] as MagicBean
        intent.putExtra(StringDecoderFacade.decodeString(""), magic)
        startActivity(intent)
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


}
