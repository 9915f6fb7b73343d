/*
 * Hosts a two-page ViewPager2 (MagicFragment first, LandingWallpaperFragment second) tied to a tab
 * strip whose tabs use an inflated custom item view. setupPages builds the lateinit adapter that
 * setupViews then installs, so setupPages must have run before setupViews. The selection listener
 * restyles tabs: the selected one shows its indicator image with 24sp text in the selected colour,
 * and unselected ones hide the image and drop to 18sp. Other listeners open MakeSelectorActivity
 * from the add button and call reload when the no-network view is tapped.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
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
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import unnamed.StringDecoderFacade

class EffectsFragment : BaseFragment() {

    /**
     * Assigned in setupPages; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    //记录当前选中的tab位置
    var selectedTabPosition = 0

    //Tab 标题
    private val tabTitles = arrayListOf(
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString("")
    )
    /**
     * Page list in tab order; index i here pairs with tabTitles[i], so tab 0 shows MagicFragment.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_effects
    }

    override fun setupPages() {
        super.setupPages()
        //初始化Page
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // setFragments returns the adapter itself, which lets construction and filling happen in
        // one chained call.
        viewPagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = viewPagerAdapter
        // With only two pages, a limit of 2 keeps both pages created while the other is on screen.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        // The mediator calls configureTabView once per adapter position to build each tab's view.
        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab: TabLayout.Tab, position: Int ->
            configureTabView(tab, position)
        }
        // Until attach is called, the tab layout is not populated from the pager and no tabs
        // appear.
        tabLayoutMediator.attach()
    }

    private fun configureTabView(tab: TabLayout.Tab, position: Int) {
        // A position with no title keeps the default tab view, so the selection listener skips it
        // because its customView is null.
        if (position >= tabTitles.size) return
        // Without an attached context, requireContext below would throw, so the tab is left
        // unstyled.
        if (context == null) return

        // Inflating with a null parent means the item root's layout params are not applied.
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_main_tab_item, null)
        view.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        view.tag = position
        tab.customView = view
        // Tab 0 gets the selected style directly here, matching the initial selectedTabPosition of
        // 0; other tabs keep the layout's default look until the listener styles them.
        if (position == 0) {
            view.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
            view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_sel_home_tab
                )
            )
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            startActivity(Intent(requireContext(), MakeSelectorActivity::class.java))
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Must stay in step with the tab 0 styling in configureTabView so an initially
                // selected tab and a later selected tab look the same.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Skipping here also leaves selectedTabPosition unchanged for tabs without a
                    // custom view.
                    if (tab.customView == null) return
                    tab.customView?.apply {
                        this.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                        this.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                        this.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_color_sel_home_tab
                            )
                        )
                    }
                    selectedTabPosition = tab.position
                }

                // Reverses the selected style; INVISIBLE rather than GONE keeps the indicator
                // image's space in the item layout.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.apply {
                        this.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                        this.findViewById<TextView>(R.id.tvTabItem)?.textSize = 18f
                        this.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_color_no_sel_home_tab
                            )
                        )
                    }
                }

                // Tapping the current tab again changes nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        // Tapping the no-network view retries loading through BaseFragment's reload.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
