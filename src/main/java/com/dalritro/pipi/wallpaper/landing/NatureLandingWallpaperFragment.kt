/*
 * Shows a tabbed landing screen in which each category from HomePresenter becomes a tab with its
 * own NatureLandingItemFragment page. The fragment passes itself to the presenter as its
 * CategoryListView, and its showCategories and onLoadError overrides handle the outcome of
 * loadData. showCategories hands the list to the base class through updateCategories, then hides
 * tab controls when there are few categories. onConfigureTab gives each tab a custom view, and the
 * selected and unselected callbacks switch that view's indicator image and text colour.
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
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

import unnamed.CategoryListView
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryListView {

    /**
     * Built on first use, which is normally the loadData call, and it keeps this fragment as its
     * view for results.
     */
    private val presenter by lazy {
        HomePresenter(this)
    }

    override fun createSelectedFragment(category: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(category)
    }

    override fun onCustomTabUnselected(tab: TabLayout.Tab) {
        // Safe calls leave tabs without a custom view untouched, such as positions that
        // onConfigureTab skipped.
        tab.customView?.findViewById<ImageView>(R.id.imgTabItem)?.visibility = View.INVISIBLE
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(
            ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_no_sel_home_tab)
        )
    }

    override fun createFragment(category: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(category)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past the end get no custom view: with 3 categories, position 3 keeps the
        // default tab.
        if (position < categories.size) {
            val customView = LayoutInflater.from(activity?.applicationContext)
                .inflate(R.layout.layout_homt_tab_item, null)
            val currentCategory = categories[position]
            customView.findViewById<TextView>(R.id.tvTabItem).apply {
                text = currentCategory.name
            }
            // The tag records the tab's position on its custom view.
            customView.tag = position
            tab.customView = customView
        }
    }

    override fun loadData() {
        presenter.loadCategoryWallpapers(4)
    }

    override fun initViewPager() {
        // The base pager setup runs first, and only then are the title and VIP icon filled in.
        super.initViewPager()

        requireView().findViewById<TextView>(R.id.tabNatureTitle).text = StringDecoderFacade.decode("")
        // The VIP icon is hidden when isVipWithCompany returns true and shown otherwise.
        requireView().findViewById<ImageView>(R.id.tabNatureVip).visibility = if (MainConfigHelper.isVipWithCompany()) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tabNatureVip).setOnClickListener {
            openVipPage(it)
        }
    }

    override fun onLoadError(errorType: Int) {
        showNoNetView()
    }

    override fun onCustomTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<ImageView>(R.id.imgTabItem)?.visibility = View.VISIBLE
        tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(
            ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_sel_home_tab)
        )
    }

    private fun openVipPage(v: View) {
        // Builds an event with its source page set, dispatches it with the context, then records a
        // tracking event; requireContext throws if the fragment is detached.
        val event = EventHelper()
        event.fromPage = StringDecoderFacade.decode("")
        EventDispatcher2.dispatch(requireContext(),event)

        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("") ,
                StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
            )
        )
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // The size checks below read this.categories after this update, not the parameter.
        updateCategories(categories)

        // With 0 to 4 categories the more-options icon is hidden; at 5 or more it stays. When
        // there is exactly 1 category, the whole tab strip is hidden too.
        if (this.categories.size <= 4) {
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
        if (this.categories.size == 1) {
            requireView().findViewById<MinAbleTabLayout>(R.id.baseTabOptions).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_landing_layout_nature

}
