/*
 * Shows wallpaper categories as tabs above a swipeable pager, with one WallpaperListFragment per
 * category, and reports page views and clicks through EventTracker. After initData and initViews,
 * loadData asks HomePresenter for categories for the current mode. The presenter answers through
 * onCategoriesLoaded, which fills the category and fragment lists, attaches the tab mediator and
 * jumps to the default tab, or through showNoNetError, which shows a retry panel. The categories
 * list, the fragments list and the tabs share one index, so position i means the same category in
 * all three. initData must run before initViews, and initViews before onCategoriesLoaded, or a
 * lateinit field is read before it is set.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListView
import unnamed.CategorySelectListener
import unnamed.EventTracker
import unnamed.MessageEvent
import unnamed.StringDecoderFacade

/**
 * Implements CategoryListView, so the presenter created in initData calls back onCategoriesLoaded
 * and showNoNetError here.
 */
class HomeFragment : BaseFragment(), CategoryListView {
    /**
     * Goes to the presenter, to each child fragment through withTabPosition, and to the tracking
     * code; it should be set through withMode before loadData runs.
     */
    var mode: Int = 0

    // 记录当前选中的tab
    var selectedTab: Int = 0

    /**
     * Created in initData; calling loadData earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: HomePresenter
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Holds a copy of the presenter's last list; bindTabView and onTabSelected look categories up
     * here by tab position.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * Filled in onCategoriesLoaded in category order; getCurrentFragment indexes it by the
     * selected tab position.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Its name is sent as category_path when a page view is tracked; it becomes null when a tab's
     * position is past the end of categories.
     */
    var selectedCategory: CategoryBean? = null

    /**
     * Built in initViews but attached only in onCategoriesLoaded, so tabs are created only once
     * categories exist.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_home
    }

    /**
     * Tracks an event only when the outer MainFragment tab matches this instance's mode: index 0
     * with mode 0, or index 1 with mode 1. Any other pairing records nothing.
     */
    override fun reportPageShow() {
        super.reportPageShow()
        if (MainFragment.currentTabIndex == 0) {
            if (mode == 0) {
                EventTracker.track(
                    StringDecoderFacade.toDecodeStr(""),
                    EventTracker.buildParams(
                        button_name = StringDecoderFacade.toDecodeStr(""),
                        button_desc = StringDecoderFacade.toDecodeStr(""),
                        page_desc = StringDecoderFacade.toDecodeStr(""),
                        category_path = selectedCategory?.name.orEmpty(),
                        mold_idx = StringDecoderFacade.toDecodeStr(""),
                    )
                )
            }
        } else if (MainFragment.currentTabIndex == 1) {
            if (mode == 1) {
                EventTracker.track(
                    StringDecoderFacade.toDecodeStr(""),
                    EventTracker.buildParams(
                        button_name = StringDecoderFacade.toDecodeStr(""),
                        button_desc = StringDecoderFacade.toDecodeStr(""),
                        page_desc = StringDecoderFacade.toDecodeStr(""),
                        category_path = selectedCategory?.name.orEmpty(),
                        mold_idx = StringDecoderFacade.toDecodeStr(""),
                    )
                )
            }
        }
    }

    /**
     * Registers with EventBus and builds the presenter and adapter; initViews needs pagerAdapter
     * to be set already.
     */
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        pagerAdapter = ViewPagerFragmentAdapter(this).withFragments(fragments)
    }

    override fun initViews() {
        super.initViews()

        // Setup ViewPager with fragments
        vpHome.adapter = pagerAdapter
        // Keeps two pages on each side of the current one alive; with page 3 showing, pages 1 to 5
        // stay created.
        vpHome.offscreenPageLimit = 2

        // Create the mediator linking TabLayout to ViewPager
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            bindTabView(tab, position)
        }
    }

    private fun isFirstMode(): Boolean {
        return mode == 0
    }


    /**
     * Called by the mediator once per position. It returns early when the position has no category
     * or the fragment is detached, which leaves the tab without a custom view.
     */
    private fun bindTabView(tab: TabLayout.Tab, i: Int) {
        if (i >= categories.size) {
            return
        }

        if (context == null) {
            return
        }

        val categoryName = categories[i].name

        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.tab_item_common, null)
        if (customView != null) {
            val tvTabTitle = customView.findViewById<TextView>(R.id.tvTabItem)
            tvTabTitle?.text = categoryName
            // onTabSelected reads this tag back to find the tab's category.
            customView.setTag(i)
            // Tab 0 is drawn in the selected style up front, matching the pager's first page
            // before any selection callback restyles the tabs.
            if (i == 0) {
                val tvTabTitle = customView.findViewById<TextView>(R.id.tvTabItem)
                tvTabTitle?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
        tab.customView = customView
    }


    override fun bindTabListeners() {
        super.bindTabListeners()
        // A pick in the category popup only selects the tab, so tracking and refresh run through
        // onTabSelected below.
        categoryPopLayout?.withOnSelectListener(object :
            CategorySelectListener {
            override fun onCategorySelected(selectedPosition: Int) {
                tbHome.selectTab(
                    tbHome.getTabAt(selectedPosition)
                )
            }

        })
        tbHome.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs that bindTabView left without a custom view are ignored completely, so
                // selectedTab and tracking stay unchanged.
                if (tab.customView == null) return
                try {
                    // If the tag is not an Int, the cast throws, the exception is swallowed, and
                    // selectedCategory keeps its previous value.
                    val position = tab.customView?.tag as Int
                    selectedCategory = if (position < categories.size) {
                        categories[position]
                    } else {
                        null
                    }
                } catch (e: Exception) {

                }
                // Runs after selectedCategory is updated, so the tracked category_path is the
                // newly selected one.
                reportPageShow()
                val customView = tab.customView
                if (customView != null) {
                    val tvTabTitle = customView.findViewById<TextView>(R.id.tvTabItem)
                    tvTabTitle?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                // showCategoryPop reads this to mark the matching entry in the popup.
                selectedTab = tab.position
                // At this point tbHome.selectedTabPosition is already the new tab, so the newly
                // shown child page is refreshed.
                refreshCurrentPage()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                val customView = tab.customView
                if (customView != null) {
                    val tvTabTitle = customView.findViewById<TextView>(R.id.tvTabItem)
                    tvTabTitle?.setTextColor(Color.parseColor(StringDecoderFacade.toDecodeStr("")))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Tapping the no-network panel asks the presenter to load again.
        clNoNetRoot.setOnClickListener {
            loadData()
        }
    }

    override fun bindMoreClick() {
        super.bindMoreClick()
        imgHomeMore.setOnClickListener {
            showCategoryPop()
        }
    }

    /**
     * 显示分类弹窗
     */
    private fun showCategoryPop() {
        // The tracked mold_idx depends on isFirstMode, that is on mode being 0.
        EventTracker.track(
            StringDecoderFacade.toDecodeStr(""),
            EventTracker.buildParams(
                button_name = StringDecoderFacade.toDecodeStr(""),
                button_desc = StringDecoderFacade.toDecodeStr(""),
                page_name = StringDecoderFacade.toDecodeStr(""),
                page_desc = StringDecoderFacade.toDecodeStr(""),
                mold_idx = StringDecoderFacade.toDecodeStr(if (isFirstMode()) "" else ""),
            )
        )
        // setPositionAndRefresh returns the popup view, so the view is made visible right after
        // the position is set.
        categoryPopLayout.setPositionAndRefresh(selectedTab).visibility = View.VISIBLE
    }

    /**
     * The default tab is the first category with defaultShow, or 0 if none has it. For example,
     * with [A, B(default), C(default)] it is 1.
     */
    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        var defaultPosition = 0
        for (i in categories.indices) {
            if (categories[i].defaultShow) {
                defaultPosition = i
                break
            }
        }
        // The list is replaced before the mediator is attached, so bindTabView reads the new
        // categories when it builds the tabs.
        this.categories.clear()
        this.categories.addAll(categories)

        // 默认选中第一个分类
        if (categories.isNotEmpty()) {
            // When defaultPosition is not 0, the posted setCurrentItem moves the pager, the
            // mediator selects that tab, and onTabSelected then replaces this value.
            selectedCategory = categories[0]
        }

        categoryPopLayout?.setTabs(categories)

        // Create fragments for each category
        // Dont check if fragment exists
        for (i in categories.indices) {
            // Passes mode, not the index i, as the tab position.
            val fragment = WallpaperListFragment().withCategory(categories[i]).withTabPosition(mode)
            fragments.add(fragment)
        }

        // Update adapter with new fragments
        pagerAdapter.withFragments(fragments).notifyDataSetChanged()

        // Attach TabLayout to ViewPager
        tabLayoutMediator.attach()

        // Posting defers the jump until the pager has handled the adapter change; false switches
        // pages without a scroll animation.
        vpHome?.post {
            // 显示默认Tab
            vpHome?.setCurrentItem(defaultPosition, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    /**
     * A builder-style setter that returns this, so it can be chained when the fragment is created.
     */
    fun withMode(mode: Int): HomeFragment {
        this.mode = mode
        return this
    }

    /**
     * Jumps without animation to the first category whose name matches the decoded text; if
     * nothing matches, the page does not change.
     */
    fun selectTabByName() {
        categories.forEachIndexed { index, categoryBean ->
            if (StringDecoderFacade.toDecodeStr("") == categoryBean.name) {
                vpHome?.setCurrentItem(index, false)
                return
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The result comes back through onCategoriesLoaded, or through showNoNetError on failure.
        presenter.loadCategoryWallpapers(mode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tracks the failure with a mold_idx chosen by mode (for modes other than 0 and 1 it is
     * empty), then shows the retry panel.
     */
    override fun showNoNetError(errCode: Int) {
        EventTracker.track(
            StringDecoderFacade.toDecodeStr(""),
            EventTracker.buildParams(
                button_name = StringDecoderFacade.toDecodeStr(""),
                button_desc = StringDecoderFacade.toDecodeStr(""),
                page_name = StringDecoderFacade.toDecodeStr(""),
                page_desc = StringDecoderFacade.toDecodeStr(""),
                mold_idx = when (mode) {
                    0 -> StringDecoderFacade.toDecodeStr("")
                    1 -> StringDecoderFacade.toDecodeStr("")
                    else -> ""
                },
            )
        )
        clNoNetRoot?.visibility = View.VISIBLE
    }

    /**
     * 获取当前Fragment, 如果不是BaseFragment 返回null
     */
    private fun getCurrentFragment(): BaseFragment? {
        // Any exception thrown here is swallowed and gives null, as does a selected position with
        // no fragment yet.
        try {
            val selectedTabPosition = tbHome.selectedTabPosition
            if (selectedTabPosition >= fragments.size) {
                return null
            }
            val fragment = fragments[selectedTabPosition]
            if (fragment is BaseFragment) {
                return fragment
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Does nothing if there is no current page or it is not a BaseFragment.
     */
    override fun refreshCurrentPage() {
        getCurrentFragment()?.refreshPage()
    }
}
