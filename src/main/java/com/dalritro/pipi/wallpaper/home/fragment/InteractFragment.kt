/*
 * Shows interactive wallpaper categories as tabs over a ViewPager2. The presenter loads the
 * categories, and showCategories turns each supported wallpaperType into a child fragment and a
 * matching category entry. It then gives the fragment list to the adapter and attaches the
 * TabLayoutMediator built in initViewPager. The categories and fragments lists are filled side by
 * side, so tab N is titled from categories[N] and shows fragments[N]. Because adapter and
 * tabLayoutMediator are lateinit, initAdapter must run before initViewPager, and both must run
 * before showCategories.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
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
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment

import kotlinx.android.synthetic.main.layout_fragment_interact.*

import unnamed.CategoryListView
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class InteractFragment : BaseFragment(), CategoryListView {

    /**
     * Holds only the categories that got a fragment, in the same order as fragments; the mediator
     * reads tab titles from it and reportSelectedCategory reads the selected entry.
     */
    private val categories = mutableListOf<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()
    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * Written by onTabSelected; refreshCurrentFragment and reportSelectedCategory read
     * tbHome.selectedTabPosition rather than this field.
     */
    var selectedTabIndex = 0

    private val presenter = HomePresenter(this)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = ViewPagerFragmentAdapter(this)
    }

    /**
     * Finds the visible child by using the TabLayout's selected position as an index into
     * fragments, then asks it to refresh only if it is a BaseFragment.
     */
    override fun refreshCurrentFragment() {
        try {
            val currentPosition = tbHome.selectedTabPosition
            // When no tab is selected the position is -1, which passes this check; fragments[-1]
            // then throws, and the catch below swallows it.
            if (currentPosition >= fragments.size) return

            val currentFragment = fragments[currentPosition]
            if (currentFragment is BaseFragment) {
                currentFragment.refreshAdapter()
            }
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun loadCategories() {
        presenter.loadCategoryWallpapers(10)
    }

    override fun showCategories(category: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        // Types without a branch are dropped, for example a response with types 2, 5 and 10 gives
        // two tabs, GravityWallpaperFragment and InteractSelectionFragment, and the type 5 entry
        // is skipped.
        categories.clear()
        category.forEach {
            when (it.wallpaperType) {
                2 -> {
                    fragments.add(GravityWallpaperFragment())
                    categories.add(it)
                }
                3 -> {
                    fragments.add(MagicItemFragment())
                    categories.add(it)
                }
                4 -> {
                    fragments.add(LandingItemFragment())
                    categories.add(it)
                }
                6 -> {
                    fragments.add(TouchWallpaperListFragment())
                    categories.add(it)
                }
                10 -> {
                    fragments.add(InteractSelectionFragment())
                    categories.add(it)
                }

                else -> {}
            }
        }

        // setFragments returns the adapter, so the change notice is chained onto it. The mediator
        // is attached only after the adapter has its pages, because attach creates one tab per
        // adapter item.
        adapter.setFragments(fragments).notifyDataSetChanged()
        tabLayoutMediator.attach()

    }

    override fun initViewPager() {
        super.initViewPager()
        vpHome.adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby category fragments are
        // not rebuilt on each swipe.
        vpHome.offscreenPageLimit = 2
        // Called once for each tab the mediator creates. The size guard leaves a tab without a
        // custom view if the adapter has more pages than categories, and the context check skips
        // inflation once the fragment is detached.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position < categories.size && context != null) {
                val customTabViewInflate = LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
                // A null category name gives an empty tab title.
                val tabTitle = categories[position].name ?: ""

                customTabViewInflate.findViewById<TextView>(R.id.tvTabItem).text = tabTitle
                customTabViewInflate.tag = position
                tab.customView = customTabViewInflate

                // Tab 0 is the first page shown, so it is styled here with the same black text and
                // visible indicator that onTabSelected applies.
                if (position == 0) {
                    customTabViewInflate.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    customTabViewInflate.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
            }
        }
    }


    override fun bindListeners() {
        super.bindListeners()
        //添加
        imgAdd.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            DialogHelper.Builder(requireContext()).asCustom(MakeWallpaperDialog(requireActivity())).show()
        }

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs left without a custom view by the mediator guard have nothing to restyle.
                if (tab.customView == null) return

                tab.customView?.run {
                    this.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    this.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }

                // The index is recorded before the refresh and the report, so both run for the tab
                // just chosen.
                selectedTabIndex = tab.position
                // when tab selected, refresh the following data anyway
                refreshCurrentFragment()

                reportSelectedCategory()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                tab.customView?.run {
                    (this.findViewById<TextView>(R.id.tvTabItem)).setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab width
                    // does not change when selection moves.
                    this.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Tapping the no-network view retries the load; showCategories hides this view when data
        // arrives.
        clNoNetRoot.setOnClickListener { loadCategories() }
        //搜索
        flSearch.setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            // The transition override is applied right after startActivity, so it affects the
            // SearchActivity launch.
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

    override fun reportPosition(currentPosition: Int) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")
            )
        )
    }

    override fun reportSelectedCategory() {
        // Reports only while MainActivity says its current page type is 1, so the event is not
        // sent when this screen is not the active page.
        if (MainActivity.instance.currentPageType() != 1) return
        val currentPosition = tbHome.selectedTabPosition
        // Stops when the selection is past the end, or when there are no categories yet.
        if (currentPosition >= categories.size || categories.size == 0) {
            return
        }
        val requestCategory = categories[currentPosition]
        // requestCategory.name goes through toString, so a null name is sent as the text "null".
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                eventId = StringDecoderFacade.decode(""),
                showId = StringDecoderFacade.decode(""),
                objectType = StringDecoderFacade.decode(""),
                objectTags = requestCategory.name.toString(),
            )
        )
    }
}
