/*
 * Shows one theme tab's themes as a two-column grid that loads page by page and refreshes on pull.
 * The presenter is asked for a page and reports back through onDataLoaded. Pulling to refresh
 * resets page to 1, and the adapter's load-more listener requests the current page. onDataLoaded
 * replaces the list for page 1, appends for later pages, and moves page forward only when a full
 * page arrived. Tapping a regular theme card opens ThemeDetailAct with that theme's id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog
import kotlinx.android.synthetic.main.fragment_theme_item.*
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.NewUserGiftHelper
import unnamed.StringDecoderFacade
import unnamed.ThemeHintHelper
import unnamed.ThemeItemView
import unnamed.ThemePresenter

class ThemeItemFragment : BaseFragment(), ThemeItemView {

  /**
   * Next page to request, starting at 1. onDataLoaded increments it and resetPage sets it back to
   * 1.
   */
  var page = 1
  /**
   * Threshold in onDataLoaded for deciding whether more pages may exist.
   */
  var pageSize = 10

  var currentTab: ThemeTabBean? = null

  /**
   * The var's own setter already has the JVM name setCurrentTab, so this function is renamed on
   * the JVM to avoid a signature clash. Kotlin callers still write setCurrentTab.
   */
  @JvmName("applyCurrentTab") fun setCurrentTab(tab: ThemeTabBean?) { currentTab = tab }

  val listDataHelper = ListDataHelper()

  private fun resetPage() {
    page = 1
    loadData()
  }

  private var adapter = ThemeListAdapter()

  /**
   * Created on first use, which is the first loadData call that has a tab code, and bound to this
   * fragment as its view.
   */
  private val presenter by lazy {
    ThemePresenter().attachView(this)
  }

  override fun refreshList() {
    super.refreshList()
    adapter.notifyDataSetChanged()
  }


  override fun getLayoutId(): Int {
    return R.layout.fragment_theme_item
  }

  /**
   * Page 1 is a refresh, so it clears the helper's previous state before building rows. Other
   * pages are appended after the existing rows.
   */
  override fun onDataLoaded(list: ArrayList<ThemeBean>) {
    if (page == 1) {
      finishRefresh5()
      listDataHelper.clear()
      val data = listDataHelper.buildListData(list) { tt ->
        listDataHelper.createListItem(tt)
      }
      adapter.setNewInstance(data)
      // context is null once the fragment is detached, so no empty view is inflated when a result
      // arrives late.
      if (data.isEmpty() && context != null) {
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null))
      }
    } else {
      val data = listDataHelper.buildListData(list) { tt ->
        listDataHelper.createListItem(tt)
      }
      adapter.addData(data)
    }
    // For example, 12 items with pageSize 10 mark loading complete and page becomes 2. With 7
    // items, load-more ends and page stays put.
    if (list.size >= pageSize) {
      adapter.loadMoreModule.loadMoreComplete()
      page++
    } else {
      adapter.loadMoreModule.loadMoreEnd()
    }
  }

  /**
   * Any exception thrown while ending the refresh indicator is dropped, so list handling in
   * onDataLoaded still runs.
   */
  fun finishRefresh5() {
    try {
      srlTheme.finishRefresh()
    } catch (e: Exception) {
    }
  }

  override fun onPageChanged(index: Int) {
  }

  override fun loadData() {
    super.loadData()
    // Sends no request when there is no tab or the tab has no code.
    currentTab?.code?.let {
      presenter.loadThemes(page, 20, it)
    }
  }

  override fun initView() {
    super.initView()
    srlTheme.setRefreshHeader(ClassicsHeader(requireContext()))
    rcvThemeList.layoutManager = GridLayoutManager(requireContext(), 2)
    rcvThemeList.adapter = adapter
  }

  fun showHintDialog() {
    // Needs at least one loaded item, because the dialog is built around the first row.
    if (adapter.data.size > 0 && ThemeHintHelper.canShow()) {
      DialogHelper.DialogBuilder(activity)
        .setCancelable(false)
        .setView(ThemeListHintDialog(requireContext(), adapter.data[0]))
        .show()
    }
  }

  override fun initViewEvent() {
    super.initViewEvent()
    srlTheme.setOnRefreshListener { resetPage() }
    NewUserGiftHelper.attachRecyclerView(rcvThemeList)
    rcvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Sends a tracking event each time scrolling comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.copy(
              StringDecoderFacade.decode(""),
              StringDecoderFacade.decode(""),
              pageFrom = StringDecoderFacade.decode("")
            )
          )
        }
      }
    })
  }

  override fun initAdapterListener() {
    super.initAdapterListener()
    adapter.setOnItemClickListener { adapter, view, position ->
      val item = adapter.data[position] as ThemeBean
      EventTracker.track(
        StringDecoderFacade.decode(""),
        EventTracker.copy(
          StringDecoderFacade.decode(""),
          StringDecoderFacade.decode(""),
          StringDecoderFacade.decode(""),
          pageFrom = StringDecoderFacade.decode(""),
          targetId = item.id.toString()
        )
      )
      // Only type 0 rows are theme cards. Ad rows of types 1 and 2 are tracked on tap but open
      // nothing.
      if (item.itemType == 0) {
        val intent = Intent(requireContext(), ThemeDetailAct::class.java)
        intent.putExtra(ThemeDetailAct.themeIdKey, item.id.toString())
        startActivity(intent)
      }
    }
    // Load-more reuses loadData, so it asks for whatever page onDataLoaded last set.
    adapter.loadMoreModule.setOnLoadMoreListener { loadData() }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
