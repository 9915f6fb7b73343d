/*
 * Shows wallpaper categories as tabs over a ViewPager2, with one MagicItemFragment per category.
 * initData registers with EventBus and creates the HomePresenter and the pager adapter. loadData
 * asks the presenter for categories, and the presenter answers through showCategories or
 * showNoNetwork. showCategories swaps the category and fragment lists, then re-attaches the
 * TabLayoutMediator so tabs are rebuilt. The tab listener restyles the custom tab views on
 * selection. The mediator and adapter are lateinit, so setupViews and initData must run before
 * showCategories.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListView
import unnamed.MessageEvent

class MagicFragment : BaseFragment(), CategoryListView {
    lateinit var mediator: TabLayoutMediator
    /**
     * Holds a copy of the latest category list. The mediator callback reads tab names from it by
     * position.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * The same list instance is handed to the adapter in initData and again in showCategories. It
     * is cleared and refilled in place, never replaced.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    lateinit var presenter: HomePresenter
    /**
     * Set to the position of each newly selected tab.
     */
    var selectedIndex: Int = 0
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)

        presenter = HomePresenter(this)

        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun getLayoutId(): Int {

        return R.layout.layout_fragment_magic
    }


    override fun loadData() {
        super.loadData()
        presenter.loadCategoryWallpapers(3)

    }

    override fun setupViews() {
        super.setupViews()

        this.requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive.
        this.requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit =
            2

        // The lambda runs once per page each time the mediator attaches. It gives each tab a
        // custom view holding the category name, tagged with its position.
        this.mediator = TabLayoutMediator(
            this.requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome),
            this.requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab: TabLayout.Tab, i: Int ->
            if (i >= this.categories.size || this.context == null) {
                return@TabLayoutMediator
            }
            val inText = this.categories[i].name

            val inflate = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_new_homt_tab_item, null
            )
            inflate?.findViewById<TextView>(R.id.tvTabItem)?.text = inText
            inflate?.tag = i

            // Only the first tab gets the selected background and white text here, the same style
            // onTabSelected applies. The other tabs keep the item layout's own look.
            if (i == 0) {
                inflate?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                inflate?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }

            tab.customView = inflate
        }
    }

    override fun showNoNetwork(errorCode: Int) {
        this.view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility =
            View.VISIBLE
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
       // With a single category, the tab strip is hidden.
       if(list.size==1){

           this.requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome).visibility = View.GONE
       }

        this.view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility =
            View.GONE
        // Picks the first category flagged defaultShow, or 0 if none is flagged. For example,
        // flags [false, true, true] give position 1.
        var position = 0
        for (index in list.indices) {
            if (list[index].defaultShow) {
                position = index
                break
            }
        }

        this.categories.clear()
        this.categories.addAll(list)

        this.view?.findViewById<CategoryPopLayout?>(R.id.categoryPopLayout)?.setTabs(list)

        // Detaching before the data swap and attaching afterwards makes the mediator rebuild every
        // tab from the new categories.
        this.mediator.detach()



         this.fragments.clear()
         list?.forEach {
             this.fragments.add(MagicItemFragment(it))
         }
      // Hands the refilled list to the adapter and forces a full refresh of the pager pages.
      this.pagerAdapter.setFragments(fragments).notifyDataSetChanged()
       this.mediator.attach()
        // Posting delays the jump until after the pager has processed the adapter change. Passing
        // false to setCurrentItem switches pages without a scroll animation.
        this.view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            restorePagerPosition(position)
        }
    }

    private fun restorePagerPosition(position: Int) {
        this.view?.findViewById<ViewPager2>(R.id.vpHome)
            ?.setCurrentItem(position, false)
    }

    override fun bindListeners() {
        super.bindListeners()

        this.requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    if (tab.customView != null) {
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)

                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                                )
                            )
                    }


                    // Recorded only for tabs that have a custom view, because of the early return
                    // above.
                    selectedIndex = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    if (tab.customView != null) {
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)


                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black
                                )
                            )

                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

        // Tapping the no-network overlay repeats loadData. A later showCategories hides the
        // overlay again.
        this.requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot)
            .setOnClickListener { onNoNetClick(it) }
    }

    private fun onNoNetClick(view: View) {
        this.loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
