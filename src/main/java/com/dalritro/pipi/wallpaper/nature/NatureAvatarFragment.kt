/*
 * Shows avatar categories as tabs over a swipeable pager. initData asks HomePresenter for the
 * category list, and the presenter answers through the CategoryListView callback
 * onCategoriesLoaded. That callback links the tabs to the pager and builds one AvatarListFragment
 * per category, in list order. Every page shares the single tabSelection controller, so the switch
 * toggle reaches all pages at once. initView must attach the adapter before onCategoriesLoaded
 * runs, because TabLayoutMediator.attach needs the pager to have an adapter. preInit and onDestroy
 * add and remove the same observer on the host activity.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarListFragment
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.nature_fragment_avatar_personalized.*
import unnamed.AvatarDownloadController
import unnamed.CategoryListView
import unnamed.StringDecoderFacade

/**
 * 自然风格 - 头像页面
 */
class NatureAvatarFragment : BaseFragment(), CategoryListView {

    override fun getLayoutId(): Int = R.layout.nature_fragment_avatar_personalized

    /**
     * Lazy, so the presenter is created only on first use. It gets this fragment as its view and
     * reports results back through onCategoriesLoaded.
     */
    private val homePresenter by lazy<HomePresenter> { HomePresenter(this) }

    /**
     * One instance is handed to every AvatarListFragment in onCategoriesLoaded, so an index set
     * here is seen by all pages.
     */
    private val tabSelection = AvatarDownloadController()

    private val activityObserver by lazy<LifecycleObserver> { object : LifecycleObserver {} }

    private val viewPagerAdapter by lazy<ViewPagerFragmentAdapter> { ViewPagerFragmentAdapter(this) }

    override fun preInit() {
        super.preInit()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }

    override fun initData() {
        super.initData()
        // The answer arrives asynchronously through onCategoriesLoaded, not as a return value.
        homePresenter.loadCategoryWallpapers(7)
    }

    override fun initEvent() {
        super.initEvent()
        llSwitch.setOnClickListener {
            // tvSwitch's selected flag is the toggle's only state. Each click flips it: selected
            // maps to index 1, unselected to 0. For example, the first click selects it and sends
            // 1.
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = if (tvSwitch.isSelected) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
            tabSelection.setIndex(if (tvSwitch.isSelected) 1 else 0)
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored, so the indicator and page are left unchanged.
                tab ?: return
                updateTabSelection(tab, true)
                refreshCurrentFragment()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                // Hides the indicator on the tab that lost selection, so only one tab shows it at
                // a time.
                updateTabSelection(tab, false)
            }
        })
    }

    override fun initView() {
        super.initView()
        vpCategory.adapter = viewPagerAdapter
        // Keeps up to 3 pages on each side of the current one alive, so moving between nearby tabs
        // does not rebuild them.
        vpCategory.offscreenPageLimit = 3
    }

    override fun onCategoriesLoaded(list: ArrayList<CategoryBean>) {
        // For each position, the mediator calls bindTabView to build a custom tab view. After
        // notifyDataSetChanged below, it rebuilds the tabs to match the new page count.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            bindTabView(list, tab, position)
        }.attach()
        // Pages are added in the same order as list, so page index equals tab position and indexes
        // the same CategoryBean.
        val fragments = arrayListOf<Fragment>()
        list.forEach {
            val fragment = AvatarListFragment()
            fragment.category = it
            fragment.avatarDownloadController = tabSelection
            fragments.add(fragment)
        }
        viewPagerAdapter.setFragments(fragments).notifyDataSetChanged()
    }

    private fun bindTabView(
        list: ArrayList<CategoryBean>,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // The position comes from the mediator and is below the adapter's item count. That count
        // equals list.size, because both were built from the same list.
        val categoryBean = list[position]
        val tabView = LayoutInflater.from(context)
            .inflate(R.layout.layout_homt_tab_item_nature, null)
        val textView = tabView?.findViewById<TextView>(R.id.tvTab)
        textView?.text = categoryBean.name.orEmpty()
        tab.customView = tabView
        // Only position 0 starts with a visible indicator, matching the pager's first page. Later
        // changes come from the tab listener.
        updateTabSelection(tab, position == 0)
    }

    private fun updateTabSelection(tab: TabLayout.Tab, isSelected: Boolean) {
        // A tab without a custom view is skipped.
        val tabView = tab.customView ?: return
        val selectedView = tabView.findViewById<BLView>(R.id.vSelected)
        selectedView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun refreshCurrentFragment() {
        // Any exception is printed and not rethrown, so a refresh failure cannot crash the tab
        // callback.
        try {
            if (vpCategory == null) return
            // Returns before pages exist. For example, with itemCount 0, currentItem 0 fails the
            // check.
            if (vpCategory.currentItem >= viewPagerAdapter.itemCount) return
            val fragment = viewPagerAdapter.createFragment(vpCategory.currentItem)
            (fragment as? BaseFragment)?.onPageShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing in this fragment.
     */
    override fun onCategoryChanged(index: Int) {
    }

}
