/*
 * Shows two HomeFragment pages, mode 0 and mode 1, in a ViewPager2 joined to a custom tab strip,
 * and styles whichever tab is selected. initData builds the page list and adapter. setupViews
 * reads that adapter, so it has to run after initData, or the lateinit access throws.
 * bindListeners then wires up tab selection, the add button, search and the no-network retry.
 * Visibility callbacks pass through getCurrentFragment to the page whose tab is selected, and only
 * pages that are BaseFragment receive them.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity

import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class MainFragment : BaseFragment() {

    /**
     * Assigned in setupViews. It makes one tab per adapter page and runs the configuration lambda
     * for each tab.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    /**
     * Titles are read by tab position. The configuration lambda only gives a custom view to
     * positions below this list's size.
     */
    private val tabTitles = arrayListOf(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
    /**
     * Page order here matches both the pager position and the tab position.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Returns null for any failure, not just a bad index. requireView throws when there is no
     * view, and selectedTabPosition is -1 with nothing selected: -1 passes the size check, then
     * fragments[-1] throws, and the catch turns that into null.
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val position = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            if (position >= fragments.size) null else { val fragment = fragments[position]
            if (fragment is BaseFragment) fragment else null
            }
        } catch (e: Exception) {
            null
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        // scrollToFirstTab depends on index 0 holding the mode 0 page.
        fragments.add(HomeFragment().withMode(0))
        fragments.add(HomeFragment().withMode(1))
        // This runs before setupViews, which attaches this adapter to the pager.
        viewPagerAdapter = ViewPagerFragmentAdapter(this).withFragments(fragments)
    }

    override fun onFragmentVisible() {
        // Returns without forwarding unless MainActivity.currentTabIndex is 0, so calls from the
        // tab listener can also stop here.
        if (MainActivity.currentTabIndex != 0) return
        val currentFragment = getCurrentFragment()
        currentFragment?.onFragmentVisible()
    }

    fun scrollToFirstTab() {
        // Jumps straight to page 0 with no scroll animation. The first page is then asked to
        // select its tab only when its mode is 0.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        val fragment = fragments[0] as HomeFragment?
        if (fragment?.mode == 0) {
            fragment.selectTabByName()
        }
    }

    override fun onFragmentHidden() {
        val currentFragment = getCurrentFragment()
        currentFragment?.onFragmentHidden()
    }

    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = viewPagerAdapter
        // There are only two pages, so this limit keeps the unselected page alive instead of
        // recreating it on every switch.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            if (position < tabTitles.size && context != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null).apply {
                    findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                    tag = position
                }
                tab.customView = view
                // These values match what onTabSelected and onTabUnselected apply, so tab 0 starts
                // out looking selected and the others unselected.
                if (position == 0) {
                    view.findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    view.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                    view.findViewById<TextView>(R.id.tvTabItem).textSize = 22f
                } else {
                    view.findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    view.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                    view.findViewById<TextView>(R.id.tvTabItem).textSize = 18f
                }
            }
        }
        // Fills the tab strip from the adapter. The pager must already have its adapter, or attach
        // throws IllegalStateException.
        tabLayoutMediator.attach()
    }

    override fun bindListeners() {
        super.bindListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            openMakeWallpaperDialog()
        }

        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as a position beyond tabTitles, are not
                // restyled and send no visibility event.
                if (tab.customView == null) return
                // This writes the companion's currentTabIndex, not MainActivity's, so the check in
                // onFragmentVisible does not read this value.
                currentTabIndex = tab.position
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                    findViewById<TextView>(R.id.tvTabItem).textSize = 22f
                }
                // Runs after restyling and forwards to the page found by getCurrentFragment.
                onFragmentVisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                    findViewById<TextView>(R.id.tvTabItem).textSize = 18f
                }
                // Forwards the hidden event through the same lookup by selected position that
                // onFragmentVisible uses.
                onFragmentHidden()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // Tapping the no-network area retries by calling loadData again.
            loadData()
        }
        requireView().findViewById<FrameLayout>(R.id.flSearch).setOnClickListener {
            // Logs a tracking event before the search screen opens.
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            // Applies the custom enter and exit animations to the activity just started.
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

    private fun openMakeWallpaperDialog() {
        // The dialog content is built with the host activity rather than this fragment.
        DialogHelper.DialogBuilder(requireContext()).setView(MakeWallpaperDialog(requireActivity())).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    companion object {
        /**
         * Held in the companion, so one value is shared by all instances and survives fragment
         * recreation. Only onTabSelected writes it.
         */
        var currentTabIndex = 0
    }
}
