/*
 * A tabbed screen that pages between history fragments in a ViewPager2 linked to a TabLayout.
 * initData builds the fragment list and adapter. onCreate trims the titles and attaches the
 * mediator, which inflates a custom view for each tab. A tab listener then toggles the indicator
 * and text color as the selection changes. The titles and the fragments both depend on login state
 * and must stay the same length, because each tab reads its title from titles by pager position.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class MakeHistoryListActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_wall_paper_list_mine
    private val fragments = mutableListOf<Fragment>()
    /**
     * Kept mutable so onCreate can remove an entry for logged-in users.
     */
    private val titles = mutableListOf(
        StringDecoderFacade.decode(""),
        StringDecoderFacade.decode(""),
        StringDecoderFacade.decode("")
    )
    lateinit var tabMediator: TabLayoutMediator
    lateinit var pagerAdapter : ViewPagerFragmentAdapter

    override fun onCreate() {
        super.onCreate()
        // remove drops only the first entry equal to the decoded text, or nothing if none matches;
        // this mirrors initData, which adds the landing fragment only when logged out.
        if (MainConfigHelper.isLoggedIn())
            titles.remove(StringDecoderFacade.decode(""))
        // pagerAdapter is lateinit and is assigned in initData, so initData must have run before
        // this line or the access throws.
        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        // A limit of 2 pages on each side keeps every page of this pager of at most three pages
        // created.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        // When attached, the mediator calls configureTab once for each adapter position, creating
        // one tab per fragment.
        tabMediator = TabLayoutMediator(findViewById(R.id.tbMine), findViewById(R.id.vpMine)) { tab, position ->
            configureTab(tab, position)
        }
        tabMediator.attach()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        // Tabs without a custom view are ignored; configureTab gives every mediated tab one.
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView == null)
                        return
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                        val selectTextColor = Color.parseColor(StringDecoderFacade.decode(""))
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectTextColor)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null)
                        return
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                        val unSelectTextColor = Color.parseColor(StringDecoderFacade.decode(""))
                        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(unSelectTextColor)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        )
    }

    /**
     * Inflates a fresh tab view on each call; position 0 is styled as selected up front, matching
     * the pager's starting page.
     */
    private fun configureTab(tab: TabLayout.Tab, i : Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
        val title = titles[i]
        view.findViewById<TextView>(R.id.tvTabItem).text = title
        // Stores the pager position on the view as its tag.
        view.tag = i
        if (i == 0) {
            view.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val selectTextColor = Color.parseColor(StringDecoderFacade.decode(""))
            view.findViewById<TextView>(R.id.tvTabItem).setTextColor(selectTextColor)

        }
        tab.customView = view
    }

    override fun initData() {
        super.initData()
        fragments.add(MakeHistoryVideoFragment())
        fragments.add(MakeHistoryPictureFragment())
        // Logged-out users get a third, landing tab, matching the title that onCreate keeps in
        // that case.
        if (!MainConfigHelper.isLoggedIn())
            fragments.add(MakeHistoryLandingFragment())
        // setFragments is chained, so the value it returns becomes the adapter.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
}
