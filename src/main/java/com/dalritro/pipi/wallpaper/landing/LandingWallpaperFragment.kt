/*
 * Shows wallpaper categories as tabs, each page being a LandingItemFragment. Loading starts in
 * loadInitialData through the lazily built HomePresenter, which answers through showCategories or
 * onLoadError. showCategories hands the list to the inherited updateCategories. onConfigureTab
 * builds a custom view for each tab from the inherited categories list, and the selected and
 * unselected callbacks swap that view's background and text colour as the user switches tabs.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListView

class LandingWallpaperFragment : BaseTabFragment(), CategoryListView {

    /**
     * Built on first access, so the presenter, with this fragment as its view, is only created
     * once loading starts.
     */
    private val homePresenter by lazy { HomePresenter(this) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout
    }

    override fun loadInitialData() {
        homePresenter.loadCategoryWallpapers(4)
    }

    override fun onLoadError(msg: Int) {
        showNoNetView()
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // The size check below reads the inherited categories list, so it runs after
        // updateCategories.
        updateCategories(list)
        // The more-options icon is only needed when there are more than four tabs
        if (categories.size <= 4) {
            requireView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.baseTabMoreOptionsIcon)
                .visibility = View.GONE
        }
    }

    override fun createFragment(category: CategoryBean): BaseFragment {
        return LandingItemFragment(category)
    }

    /**
     * Selected and unselected tabs get the same kind of page, built from the category alone.
     */
    override fun createSelectedFragment(category: CategoryBean): BaseFragment {
        return LandingItemFragment(category)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position past the list leaves the tab with no custom view, so the selection callbacks
        // below do nothing for it.
        if (position < categories.size) {
            val category: CategoryBean = categories[position]
            val categoryName: String? = category.name
            val tabView = LayoutInflater.from(
                context
            ).inflate(R.layout.layout_new_homt_tab_item, null)
            tabView?.findViewById<TextView>(R.id.tvTabItem)?.text = categoryName
            // The tag records the tab's index on its own view.
            tabView?.tag = position
            // Only the first tab starts in the selected style; other tabs keep what the inflated
            // layout defines until a selection callback restyles them.
            if (position == 0) {
                tabView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                tabView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
            }
            tab.customView = tabView
        }
    }

    /**
     * Applies the same background and white text as tab 0's initial style, so a tab looks the same
     * whether it was selected at setup or later.
     */
    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
        }
    }

    /**
     * Reverses the selected style: light background and black text.
     */
    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
