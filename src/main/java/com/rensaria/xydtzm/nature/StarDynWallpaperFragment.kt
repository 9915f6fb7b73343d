/*
 * Shows a row of category tabs over the `vpHome` pager, with one `NatureHomeItemFragment` page per
 * category. `initData` creates the presenter and adapter first, because `setupViews` and
 * `loadInitialData` use them. `setupViews` builds the tab mediator, then `loadInitialData` asks
 * the presenter for categories of `pageIndex`. The `showCategories` callback then rebuilds the
 * pages and tabs and jumps to the default category. A tab listener keeps the selected tab bold and
 * large and the others plain.
 */
package com.rensaria.xydtzm.nature

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.nature.NatureHomeItemFragment

import kotlinx.android.synthetic.main.star_fragment_dyn_wallpaper.*

import unnamed.CategoryListView
import unnamed.StringDecoderFacade

class StarDynWallpaperFragment : BaseFragment(), CategoryListView {

    /**
     * Holds the latest list from `showCategories`. The mediator callback reads tab names from it
     * by position, so it must be filled before `mediator.attach`.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * This is the list handed to the adapter, and `showCategories` clears and refills it.
     */
    private val pageFragments : MutableList<Fragment> = ArrayList()
    lateinit var adapter : ViewPagerFragmentAdapter

    lateinit var mediator : TabLayoutMediator
    /**
     * Set through `withPageIndex` before loading, then passed to the presenter and to each page as
     * its tab type.
     */
    var pageIndex : Int = 0

    lateinit var presenter : HomePresenter

    var selectedPosition : Int = 0

    override fun getLayoutId(): Int {
        return com.rensaria.xydtzm.R.layout.star_fragment_dyn_wallpaper
    }

    override fun initData() {
        super.initData()
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(pageFragments)
    }

    /**
     * Returns this for chaining. It only takes effect if called before `loadInitialData`.
     */
    fun withPageIndex(int: Int): StarDynWallpaperFragment {
        pageIndex = int
        return this
    }

    override fun loadInitialData() {
        super.loadInitialData()
        // The result comes back through `showCategories`.
        presenter.loadCategoryWallpapers(pageIndex)
    }

    private fun isFirstPage() : Boolean { return pageIndex == 0 }

    override fun setupViews() {
        super.setupViews()
        vpHome.adapter = adapter
        vpHome.offscreenPageLimit = 2
        // The callback runs once per tab on each attach. It skips tabs when the fragment has no
        // context or the position lies past `categories`, and those tabs keep no custom view.
        mediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            val context = context ?: return@TabLayoutMediator
            if(position >= categories.size) return@TabLayoutMediator
            val view: View = LayoutInflater.from(context).inflate(com.rensaria.xydtzm.R.layout.star_layout_tab_item_nature, null)
            val tabName : String = categories[position].name.orEmpty()
            view.findViewById<TextView>(R.id.tvTab).text = tabName
            view.tag = position
            tab.customView = view
            // Only position 0 starts styled as selected, and the listener restyles tabs as the
            // selection moves.
            updateTabStyle(
                tab,
                position == 0
            )
        }
    }

    override fun initExtra() {
        super.initExtra()
    }

    override fun setupTabListener() {
        super.setupTabListener()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs built without a custom view are left unstyled.
                if(tab.customView == null) return
                updateTabStyle(tab, true)
                selectedPosition = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null) return
                updateTabStyle(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        view.findViewById<View>(com.rensaria.xydtzm.R.id.iv_selected).apply { visibility = if (selected) View.VISIBLE else View.GONE }
        view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTab).apply {
            setTextColor(if (selected) Color.BLACK else Color.parseColor(StringDecoderFacade.decodeString("")))
            setTypeface(Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL))
            // A selected tab gets bold black text at 20, and an unselected tab gets normal text at
            // 14, in the scaled units of the `textSize` setter.
            textSize = if (selected) 20f else 14f
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showCategories(tabs: ArrayList<CategoryBean>) {
        // Picks the first category with `defaultShow`. For flags [false, true, true] this gives 1,
        // and with no flag it stays 0.
        var dstIndex = 0
        for (index: Int in tabs.indices){
            if (tabs[index].defaultShow) {
                dstIndex = index
                break
            }
        }
        categories.clear()
        categories.addAll(tabs)
        // Detaching before swapping pages and reattaching afterwards makes the mediator rebuild
        // every tab from the new categories.
        mediator.detach()
        pageFragments.clear()
        for (i in tabs.indices) { pageFragments.add(NatureHomeItemFragment().withCategory(tabs[i]).withTabType(pageIndex)) }
        adapter.setFragments(pageFragments).notifyDataSetChanged()
        mediator.attach()
        // Posting delays the jump until the pager has handled the data change. The `?.` calls skip
        // it if the view lookup returns null by then, and `false` jumps without animation.
        vpHome?.post {
            vpHome?.setCurrentItem(dstIndex, false)
        }
    }

    override fun onPageSelected(i: Int) {}
}
