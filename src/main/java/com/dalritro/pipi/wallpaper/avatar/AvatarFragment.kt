/*
 * Shows avatar categories as tabs over a ViewPager2. initData asks the presenter for categories,
 * and onCategoriesLoaded then ties the tabs to the pager and fills the adapter with one
 * AvatarListFragment per category. Every one of those fragments gets the same
 * AvatarDownloadController. The switch row flips tvSwitch, writes index 1 or 0 into that shared
 * controller and reports an event. Selecting a tab restyles the tab views and calls
 * refreshCurrentPage, which calls onPageShow on the fragment returned by createFragment for the
 * current position.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.fragment_avatar_personalized.*
import unnamed.AvatarDownloadController
import unnamed.CategoryListView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/*
 * @packageName：com.dalritro.pipi.wallpaper.avatar
 */
class AvatarFragment : BaseFragment(), CategoryListView {

    private val presenter by lazy { HomePresenter(this) }
    /**
     * One instance is handed to every AvatarListFragment in onCategoriesLoaded, so the index set
     * by the switch is held in one place for all pages.
     */
    private val selectionState = AvatarDownloadController()
    private val viewPagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * The lazy instance makes initObserver and onDestroy add and remove the same observer object
     * on the host activity's lifecycle.
     */
    private val activityObserver by lazy { object : LifecycleObserver {} }

    override fun initObserver() {
        super.initObserver()
        activity?.let {
            (it as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            (it as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
        }
    }

    override fun getLayoutId() = R.layout.fragment_avatar_personalized

    override fun initData() {
        super.initData()
        // The result comes back through onCategoriesLoaded.
        presenter.loadCategoryWallpapers(7)
    }

    override fun initViewPager() {
        super.initViewPager()
        vpCategory.adapter = viewPagerAdapter
        // ViewPager2 keeps up to three pages on each side of the current one alive.
        vpCategory.offscreenPageLimit = 3
    }

    override fun onPageChanged(selectedPosition: Int) {
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        // The mediator is attached while the adapter is still empty. It rebuilds the tabs when
        // notifyDataSetChanged below runs, calling bindTabItem once per adapter position.
        // Positions index categories, so the fragment list must keep the same order and size.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            bindTabItem(categories, this@AvatarFragment, tab, position)
        }.attach()
        val mutableList = arrayListOf<Fragment>()
        categories.forEach {
            mutableList.add(AvatarListFragment().also { fragment ->
                fragment.category = it
                fragment.avatarDownloadController = selectionState
            })
        }
        // setFragments returns the adapter, so the change notice goes to the same adapter and
        // triggers the tab rebuild.
        viewPagerAdapter.setFragments(mutableList).notifyDataSetChanged()
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            activity?.finish()
        }
        // The flag is read after flipping, so text, controller index and event value all follow
        // the new state: selected gives index 1, unselected gives index 0.
        llSwitch.setOnClickListener {
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = if (tvSwitch.isSelected) {
                StringDecoderFacade.decode("")
            } else {
                StringDecoderFacade.decode("")
            }
            selectionState.setIndex(if (tvSwitch.isSelected) 1 else 0)
            EventTracker.report(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    if (tvSwitch.isSelected) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")
                )
            )
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored.
                tab ?: return
                updateTabStyle(tab, true)
                refreshCurrentPage()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    companion object {
        /**
         * Kept in the companion, so the fragment is passed in explicitly. The view is inflated
         * without a parent, and a null name becomes an empty label. With three categories,
         * position 0 is styled as selected (black text, indicator shown), and positions 1 and 2
         * are styled as unselected.
         */
        private fun bindTabItem(
            categories: ArrayList<CategoryBean>,
            avatar: AvatarFragment,
            tab: TabLayout.Tab,
            position: Int,
        ) {
            val category = categories[position]
            val mTabItem = LayoutInflater.from(avatar.context).inflate(R.layout.tab_item_common, null)
            val mTabItemTv = mTabItem?.findViewById<TextView>(R.id.tvTabItem)
            mTabItemTv?.text = category.name ?: ""
            tab.customView = mTabItem
            avatar.updateTabStyle(tab, position == 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view, such as ones not yet bound, are left unchanged.
        val mTabItem = tab.customView ?: return
        mTabItem.findViewById<TextView>(R.id.tvTabItem)
            .setTextColor(
                if (isSelected) {
                    Color.BLACK
                } else {
                    Color.parseColor(StringDecoderFacade.decode(""))
                }
            )
        val mTabItemTvIndicator = mTabItem.findViewById<ImageView>(R.id.imgTabItem)
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout stays the
        // same when selection moves.
        mTabItemTvIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Any exception here is printed and swallowed, so a failed refresh never reaches the tab
     * listener.
     */
    override fun refreshCurrentPage() {
        try {
            val view = vpCategory
            // Guards the case where the synthetic view lookup yields null, for example when the
            // fragment has no view.
            view ?: return
            // Before categories arrive the item count is 0, so currentItem 0 >= 0 and the method
            // returns early.
            if (view.currentItem >= viewPagerAdapter.itemCount) return
            val currentFragment = (viewPagerAdapter.createFragment(view.currentItem) as? BaseFragment)
            currentFragment?.onPageShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
