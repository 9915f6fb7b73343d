/*
 * Shows one category of widgets in a six-span grid with pull-to-refresh, and opens a detail screen
 * when an item is tapped. loadData asks the WidgetPresenter for the list by categoryCode, and the
 * result comes back through onListLoaded. That method picks this category's entries, passes them
 * through showWidgets into the adapter, and schedules an exposure check. The exposure listener,
 * the click handler and onResume each report to EventTracker; click and exposure events carry the
 * same label string built from vipStatus and label. categoryCode, source and the super-widget
 * flags are public vars read at load and tap time, so they need their final values before those
 * happen.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import unnamed.EventTracker
import unnamed.ListDtoListener
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.WidgetPresenter

/**
 * 小组件分类列表
 */
class WidgetCategoryFragment : BaseFragment(), ListDtoListener {

    /**
     * Created on first use and registers this fragment as its listener at that moment; loadData
     * registers it again because onDestroyView clears it.
     */
    private val presenter by lazy {
        WidgetPresenter().apply {
            setListDtoListener(this@WidgetCategoryFragment)
        }
    }

    /**
     * These two flags and superWidgetPosition only matter when a tap goes to the super-widget
     * detail screen; isSuperWidgetPage is checked before isSuperWidgetTabPage, so it wins if both
     * are set.
     */
    var isSuperWidgetPage = false
    var isSuperWidgetTabPage = false
    var superWidgetPosition = -1
    var categoryCode = ""
    var source = ""

    private val adapter by lazy {
        WidgetCategoryListAdapter()
    }

    /**
     * Reports each widget once as it scrolls into view, keyed by its widgetCode; loadData calls
     * resetExposure so refreshed items can be reported again.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        // The threshold follows the adapter's current item count, so it changes whenever
        // showWidgets replaces the list.
        override fun getExposureThreshold(): Int = adapter.data.size

        override fun getExposureInfo(position: Int): Pair<Boolean, String?> {
            // Positions outside the adapter's data, which can happen while the list is being
            // swapped, count as not exposable and carry no id.
            return if (position in 0 until adapter.data.size) {
                val model = adapter.data[position] as WidgetInfoBean
                val contentId = model.widgetCode ?: ""
                // A null widgetCode becomes an empty id; whether the item counts depends only on
                // comparing that id with a decoded constant.
                Pair(contentId != StringDecoderFacade.decodeString(""), contentId)
            } else {
                Pair(false, null)
            }
        }

        override fun onItemExposed(position: Int, contentId: String) {
            if (position in 0 until adapter.data.size) {
                val item = adapter.data[position] as WidgetInfoBean
                // Builds up to two labels, one from vipStatus (1 or 2, any other value adds none)
                // and one from label, joined into property_info; the click handler repeats the
                // same rules.
                val labelList = mutableListOf<String>()
                when (item.vipStatus) {
                    1 -> labelList.add(StringDecoderFacade.decodeString(""))
                    2 -> labelList.add(StringDecoderFacade.decodeString(""))
                }
                when (item.label) {
                    StringDecoderFacade.decodeString("") -> labelList.add(StringDecoderFacade.decodeString(""))
                    StringDecoderFacade.decodeString("") -> labelList.add(StringDecoderFacade.decodeString(""))
                }
                val property_info = labelList.joinToString(StringDecoderFacade.decodeString(""))
                val widgetCode = item.widgetCode ?: ""
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEvent(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        property_info = property_info,
                        contents_id = widgetCode
                    )
                )
            }
        }
    }

    override fun onLoadFailed(response: Int) {
    }

    override fun onListLoaded(response: WidgetListDto) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).finishRefresh()
        // Takes the first entry whose categoryCode matches this fragment's; if none matches or
        // either list is null, the adapter is given an empty list.
        val widgetInfoList = response.widgetInfoList?.find { it.categoryCode == categoryCode }?.widgetList.orEmpty()
        showWidgets(widgetInfoList)
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rvWidget)
        // Exposure is rechecked after the new items are bound, since no scroll may follow the
        // load.
        itemExposureOnScrollListener.scheduleRefresh(recyclerView)
    }

    fun showWidgets(widgetList: List<WidgetInfoBean>) {
        val showList = mutableListOf<WidgetInfoBean>()
        // When any VIP flag is set, items whose widgetCode equals a decoded constant are dropped;
        // otherwise every item is shown in server order.
        if (MainConfigHelper.hasAnyVipFlag()) {
            widgetList.forEach {
                if (it.widgetCode != StringDecoderFacade.decodeString("")) {
                    showList.add(it)
                }
            }
        } else {
            showList.addAll(widgetList)
        }
        adapter.setList(showList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_category
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).setRefreshHeader(ClassicsHeader(requireContext()))
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rvWidget)
        
        // Six spans per row, so a span size of 2 fits three items in a row, 3 fits two, 4 takes
        // two thirds and 6 takes the whole row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions past the data, or items that are not WidgetInfoBean, get a span of 0
                // rather than throwing.
                if (position >= adapter.data.size) return 0
                val item = adapter.data[position] as? WidgetInfoBean ?: return 0
                // Desktop island and Airpods items are checked first and always take half a row,
                // whatever their wide and height values.
                return if (item.isDesktopIsland || item.isAirpods) {
                    3
                } else {
                    when {
                        item.wide == 2 && item.height == 2 -> 2
                        item.wide == 1 && item.height == 2 -> 2
                        item.wide == 2 && item.height == 1 -> 2
                        // For example, a 4x2 widget takes 4 spans, leaving 2 for one small widget
                        // beside it; any size not listed fills a full row.
                        item.wide == 4 && item.height == 2 -> 4
                        item.wide == 4 && item.height == 4 -> 3
                        item.wide == 3 && item.height == 6 -> 3
                        else -> 6
                    }
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh goes through loadData, and onListLoaded ends the refresh animation.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWidget).setOnRefreshListener { loadData() }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position >= adapter.data.size) return@setOnItemClickListener
            val item = adapter.data[position] as? WidgetInfoBean ?: return@setOnItemClickListener
            // Items whose widgetCode equals a decoded constant ignore taps and send no click
            // event.
            if (item.widgetCode == StringDecoderFacade.decodeString("")) return@setOnItemClickListener
            val labelList = mutableListOf<String>()
            when (item.vipStatus) {
                1 -> labelList.add(StringDecoderFacade.decodeString(""))
                2 -> labelList.add(StringDecoderFacade.decodeString(""))
            }
            when (item.label) {
                StringDecoderFacade.decodeString("") -> labelList.add(StringDecoderFacade.decodeString(""))
                StringDecoderFacade.decodeString("") -> labelList.add(StringDecoderFacade.decodeString(""))
            }
            val property_info = labelList.joinToString(StringDecoderFacade.decodeString(""))
            val widgetCode = item.widgetCode ?: ""
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    property_info = property_info,
                    contents_id = widgetCode
                )
            )
            // The destination is chosen in order: super widget, then desktop island, then Airpods,
            // then the plain widget detail. Each step is taken either because categoryCode matches
            // a decoded constant or because the item's own flag is set.
            if (categoryCode == StringDecoderFacade.decodeString("") || item.isSuperWidget) {
                if (isSuperWidgetPage) {
                    // Only this branch passes superWidgetPosition; the other super-widget starters
                    // take just the code, plus source in the last case.
                    SuperWidgetDetailAct.startWithPosition(requireContext(), superWidgetPosition, widgetCode)
                } else if (isSuperWidgetTabPage) {
                    SuperWidgetDetailAct.startWithType(requireContext(), widgetCode)
                } else {
                    SuperWidgetDetailAct.startWithCodeAndSource(requireContext(), source, widgetCode)
                }
            } else {
                if (categoryCode == StringDecoderFacade.decodeString("") || item.isDesktopIsland) {
                    DesktopIslandMainActivity.startWithExtras(requireContext(), source, widgetCode)
                } else {
                    if (categoryCode == StringDecoderFacade.decodeString("") || item.isAirpods) {
                        AirpodsMainAct.startWithExtras(requireContext(), source, widgetCode)
                    } else {
                        // The plain detail screen receives the whole WidgetInfoBean, while the
                        // other screens get only source and widgetCode.
                        WidgetDetailAct.startWithInfo(requireContext(), source, item)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvWidget).addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // Only super-widget pages load when shown, and only for one decoded category code; other
        // pages depend on pull-to-refresh or the base class.
        if ((isSuperWidgetTabPage || isSuperWidgetPage) && categoryCode == StringDecoderFacade.decodeString("")) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                page_id = StringDecoderFacade.decodeString(""),
                source_id = source
            )
        )
        // The page event is sent first; the exposure refresh is skipped if the view does not exist
        // yet.
        val recyclerView: RecyclerView = view?.findViewById(R.id.rvWidget) ?: return
        itemExposureOnScrollListener.scheduleRefresh(recyclerView)
    }

    override fun loadData() {
        // 重置曝光状态，因为数据即将刷新
        itemExposureOnScrollListener.resetExposure()
        // Re-registering is needed after onDestroyView set the listener to null, or the result of
        // this load would never reach onListLoaded.
        presenter.setListDtoListener(this)
        presenter.loadWidgetListDto(categoryCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener keeps a late response from calling onListLoaded, which uses
        // requireView and would throw once the view is gone.
        presenter.setListDtoListener(null)
    }
}
