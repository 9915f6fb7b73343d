/*
 * Shows wallpaper categories as tabs over a swipeable pager, with one NatureHomeItemFragment page
 * per category. initData builds the presenter and the pager adapter. setupViews wires them to the
 * views, so it must run after initData. loadData asks the presenter for the categories of
 * currentIndex, and the presenter answers through showCategories. That method refills the shared
 * categories and fragments lists, rebuilds the tabs through the mediator, and scrolls to the
 * default page. The tab listener then keeps each custom tab view styled as selected or unselected.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.layout_fragment_home_nature.*
import unnamed.CategoryListView

class NatureHomeFragment : BaseFragment(), CategoryListView {
    /**
     * Created in setupViews; showCategories detaches and re-attaches it so the tabs are rebuilt
     * from the new categories.
     */
    lateinit var tabMediator: TabLayoutMediator

    private val categories: ArrayList<CategoryBean> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Updated only when a tab that has a custom view is selected.
     */
    var selectedPosition = 0
    lateinit var presenter: HomePresenter

    //当前位置
    var currentIndex: Int = 0

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        presenter = HomePresenter(this)
        // The adapter receives the fragments list that showCategories later clears and refills.
        pagerAdapter = ViewPagerFragmentAdapter(this).withFragments(fragments)
    }

    override fun loadData() {
        super.loadData()
        // currentIndex should be set through withCurrentIndex before this runs, because it picks
        // which categories are loaded and is passed to every page.
        presenter.loadCategoryWallpapers(currentIndex)
    }

    override fun setupViews() {
        super.setupViews()

        vpHome.adapter = pagerAdapter
        // Keeps two pages on each side of the visible one alive.
        vpHome.offscreenPageLimit = 2
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab,
                                                          position ->
            configureTab(tab, position)
        }
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // Flags [false, true, false] give index 1; if no category has defaultShow set,
        // indexOfFirst returns -1 and the first page is used.
        val defaultPosition = list.indexOfFirst { it.defaultShow }.takeIf { it != -1 } ?: 0
        categories.clear()
        categories.addAll(list)
        // Detaching first stops the mediator from building tabs while the list is half replaced;
        // attach afterwards calls configureTab once for each new page.
        tabMediator.detach()
        fragments.clear()
        for (i in 0 until list.size) {
            fragments.add(
                NatureHomeItemFragment()
                    .withCategory(list[i])
                    .withTabType(currentIndex)
            )
        }
        pagerAdapter.withFragments(fragments).notifyDataSetChanged()
        tabMediator.attach()
        // Posted so the jump runs after the pager has handled the data change; false makes it jump
        // without animation.
        vpHome?.post {
            scrollToPage(defaultPosition)
        }
    }

    private fun scrollToPage(pageIndex: Int) {
        vpHome?.setCurrentItem(pageIndex, false)
    }


    private fun isFirstIndex() = currentIndex == 0

    /**
     * Returns this so callers can set the index while creating the fragment.
     */
    fun withCurrentIndex(index: Int): NatureHomeFragment {
        this.currentIndex = index
        return this
    }

    override fun postSetup() {
        super.postSetup()
    }

    override fun addTabListener() {
        super.addTabListener()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs that configureTab left without a custom view are not styled.
                if (tab.customView == null) {
                    return
                }
                updateTabStyle(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }

                updateTabStyle(tab, true)
                selectedPosition = tab.position
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun configureTab(tab: TabLayout.Tab, pos: Int) {
        val context = context ?: return
        // Guards against the pager reporting more pages than there are categories.
        if (pos >= categories.size) return
        val customTabView =
            LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
        customTabView.findViewById<TextView>(R.id.tvTab).text = categories[pos].name
        customTabView.tag = pos
        tab.customView = customTabView
        // At creation only the first tab is styled as selected; later changes are styled by the
        // listener added in addTabListener.
        updateTabStyle(tab, pos == 0)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // A selected tab shows the vSelected bar and uses 16sp bold text; an unselected tab hides
        // the bar and uses 14sp normal text.
        val customView = tab.customView ?: return
        customView.findViewById<BLView>(R.id.vSelected).visibility =
            if (selected) View.VISIBLE else View.GONE

        customView.findViewById<TextView>(R.id.tvTab).apply {
            textSize = if (selected) 16f else 14f
            typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun onStatusCode(code: Int) {}


}
