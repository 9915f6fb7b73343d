/*
 * Hosts a pager of category fragments with a tab strip and a pop-up category list kept in step
 * with it. updateCategories refills categories and fragments from new data, detaches the
 * TabLayoutMediator, refreshes the adapter and attaches the mediator again, so the tabs match the
 * new page count. Subclasses build each page and draw and restyle each tab. Tab selection writes
 * currentPosition, which the pop-up reads when opened. Views are found through requireView, so
 * these methods must run only while the fragment's view exists.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.CategorySelectListener

abstract class BaseTabFragment : BaseFragment() {
    /**
     * Cleared and refilled in place by updateCategories, one entry per category, then handed to
     * the adapter again.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    var categories = ArrayList<CategoryBean>()
    /**
     * Last selected tab that has a custom view; the pop-up opens on this index.
     */
    var currentPosition = 0

    val adapter by lazy { ViewPagerFragmentAdapter(this).setFragments(fragments) }
    /**
     * Built lazily from the current view, so first use must come after the view exists; on each
     * attach onConfigureTab runs for every position.
     */
    val mediator by lazy {
        TabLayoutMediator(
            requireView().findViewById(R.id.baseTabOptions),
            requireView().findViewById(R.id.baseTabViewPager)
        ) { tab, position ->
            onConfigureTab(
                tab,
                position
            )
        }
    }

    override fun initViewPager() {
        super.initViewPager()
        requireView().findViewById<ViewPager2>(R.id.baseTabViewPager).adapter = adapter
        // Keeps up to two pages on each side of the current one, so nearby categories are not
        // rebuilt on every swipe.
        requireView().findViewById<ViewPager2>(R.id.baseTabViewPager).offscreenPageLimit = 2
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).setOnClickListener {
            showMoreOptions()
        }
        // Picking a category in the pop-up selects the matching tab, which then fires the tab
        // listener below.
        view?.findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)
            ?.withOnSelectListener(object : CategorySelectListener {
                override fun onCategorySelected(position: Int) {
                    requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions).let {
                        it.selectTab(it.getTabAt(position))
                    }
                }
            })

        requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are skipped, so currentPosition only follows tabs
                    // a subclass gave one.
                    tab.customView ?: return
                    onCustomTabSelected(tab)
                    currentPosition = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView ?: return
                    onCustomTabUnselected(tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })

        requireView().findViewById<View>(R.id.baseTabNoNetRoot).setOnClickListener {
            onNoNetRetryClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun onConfigureTab(tab: TabLayout.Tab, position: Int)

    abstract fun createFragment(category: CategoryBean): BaseFragment

    abstract fun onCustomTabSelected(tab: TabLayout.Tab)

    abstract fun onCustomTabUnselected(tab: TabLayout.Tab)

    /**
     * 显示更多栏目弹层，并定位到当前栏目
     */
    private fun showMoreOptions(){
        requireView().findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)
            .setPositionAndRefresh(currentPosition)
            .setVisibility(View.VISIBLE)
    }

    private fun onNoNetRetryClick() {
        reload()
    }

    private fun scrollToPosition(position: Int) {
        view?.findViewById<ViewPager2>(R.id.baseTabViewPager)
            ?.setCurrentItem(position, false)
    }

    fun updateCategories(data: ArrayList<CategoryBean>) {
        // First category with defaultShow set wins; with none set, or an empty list, index 0 is
        // used. For flags [false, true, true] the result is 1.
        var defaultIndex = 0
        for (i in 0 until data.size) {
            if (data[i].defaultShow) {
                defaultIndex = i
                break
            }
        }
        categories.clear()
        categories.addAll(data)
        view?.findViewById<CategoryPopLayout>(R.id.baseTabMoreOptionsLayout)
            ?.setTabs(categories)

        // Detached before the pages change and attached after, so the tabs are built for the new
        // count.
        mediator.detach()
        fragments.let { fs ->
            fs.clear()
            repeat(categories.size){index ->
                when(index){
                    // Only the default index gets createSelectedFragment.
                    defaultIndex -> fs.add(createSelectedFragment(categories[index]))
                    else -> fs.add(createFragment(categories[index]))
                }
            }
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posted so the jump runs after the pager has taken the new adapter data; without smooth
        // scroll it lands straight on the default page.
        view?.findViewById<ViewPager2>(R.id.baseTabViewPager)?.post {
            scrollToPosition(defaultIndex)
        }
        // New data hides the overlay that showNoNetView shows.
        requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility = View.GONE
    }

    abstract fun createSelectedFragment(category: CategoryBean): BaseFragment

    fun showNoNetView() {
        requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility = View.VISIBLE
    }
}
