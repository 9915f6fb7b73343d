/*
 * Shows two NatureHomeFragment pages, with indexes 0 and 1, in a ViewPager2 whose swiping is
 * turned off, so only the tabs change pages. TabLayoutMediator gives each tab a custom view with a
 * decoded title and an indicator image. A selection listener then shows the indicator on the tab
 * being selected and hides it on the tab being left. Both BaseFragment hooks read views through
 * requireView(), so they must run after the view exists.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringDecoderFacade

class NatureWallpaperFragment : BaseFragment() {

    /**
     * The adapter is built lazily, so the two pages are created once, when setupViewPager first
     * reads it.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this).apply {
            addFragment(NatureHomeFragment().withCurrentIndex(0))
            addFragment(NatureHomeFragment().withCurrentIndex(1))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallpaper_nature
    }

    override fun setupViewPager() {
        super.setupViewPager()

        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = adapter
        // With user input off, the pager can move only when a tab is selected.
        requireView().findViewById<ViewPager2>(R.id.vpHome).isUserInputEnabled = false

        // The mediator calls the lambda once per adapter page, so two tabs are made; attach()
        // needs the adapter set just above.
        TabLayoutMediator(
            requireView().findViewById(R.id.tbHome),
            requireView().findViewById(R.id.vpHome)
        ) { tab, position ->
            configureTab(this, tab, position)

        }.attach()
    }

    override fun addTabListeners() {
        super.addTabListeners()
        requireView().findViewById<TabLayout>(R.id.tbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab is ignored.
                    tab ?: return
                    applyTabIndicator(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab ?: return
                    applyTabIndicator(tab, false)
                }

                // Reselecting a tab leaves its indicator as it is.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
    }


    private fun configureTab(host: NatureWallpaperFragment, tab: TabLayout.Tab, position: Int) {
        // Position 0 gets the first title and every other position gets the second.
        val title = if (0 == position) {
            StringDecoderFacade.decodeString("")
        } else {
            StringDecoderFacade.decodeString("")
        }

        var customView = LayoutInflater.from(host.context).inflate(R.layout.layout_wallpaper_tab_item_nature, null)
        customView.findViewById<TextView>(R.id.tvTabItem)
            .text = title
        customView.tag = position
        tab.customView = customView
        // The starting indicator state is set here because the listener reacts only to later
        // selection changes.
        if (0 == position) {
            host.applyTabIndicator(tab, true)
        } else {
            host.applyTabIndicator(tab, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * INVISIBLE keeps the indicator's space, so the tab layout does not shift when it toggles.
     */
    private fun applyTabIndicator(tab: TabLayout.Tab, visible: Boolean) {
        // A tab with no custom view is left untouched.
        tab.customView?.let {
            it.findViewById<ImageView>(R.id.vTabItem).visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
