/*
 * Hosts a five-tab widget screen. A TabLayout is bound through TabLayoutMediator to a ViewPager2
 * whose pages are four MyWidgetFragment instances with different pageSource values, followed by
 * one WidgetCategoryFragment. initAdapterAndMediator has to run before setupViewPager and
 * loadFragments, because both read the lateinit pagerAdapter and mediator. loadFragments detaches
 * the mediator, fills the shared fragments list, hands it to the adapter, reattaches and returns
 * to page 0. Selecting a tab swaps its custom view between selected and unselected styling and
 * records an analytics event tagged with the tab title.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment

import unnamed.AppHelper
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class MyAppWidgetAct : BaseActivity() {

    /**
     * Created in initAdapterAndMediator. loadFragments detaches it while the page list changes and
     * attaches it again, so the tabs are rebuilt for the new page count.
     */
    private lateinit var mediator: TabLayoutMediator
    /**
     * Shared by the adapter and loadFragments. Its order fixes the page order, which lines up
     * index by index with tabTitles.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var currentTabIndex = 0
    /**
     * Holds one title per page: index i labels tab i and is sent as tabType when tab i is
     * selected, so its length has to match the number of fragments.
     */
    private val tabTitles: Array<String> = arrayOf(
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString("")
    )
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter

    override fun getLayoutId(): Int = R.layout.activity_my_app_widget_new

    override fun setupViewPager() {
        // Compares a decoded constant with the app key. The guide link is hidden only when they
        // are equal and the user is logged in; otherwise it keeps its layout visibility.
        val isGuest = StringDecoderFacade.decodeString("") == AppHelper.getAppKey()
        if (isGuest && MainConfigHelper.isLoggedIn()) {
            findViewById<TextView>(R.id.tvGuide).visibility = View.GONE
        }
        findViewById<ViewPager2>(R.id.myWidgetPager).adapter = pagerAdapter
        // With five pages, a limit of 5 covers every other page from any position (from page 0,
        // pages 1 to 4 are all in range), so no page is destroyed while swiping.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit = 5
    }

    private fun resetPagerPosition() {
        // Jumps without the smooth-scroll animation, and the safe call skips the jump if the pager
        // view is absent.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.setCurrentItem(0, false)
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener { onGuideClick(it) }
        // Custom tab views carry tvTabItem and imgTabItem. Selection turns the text black and
        // shows the image. Unselection restores a decoded color and hides the image with
        // INVISIBLE, so the tab keeps its layout space.
        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    val tvItem = it.findViewById<TextView>(R.id.tvTabItem)
                    tvItem?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                    val imgItem = it.findViewById<ImageView>(R.id.imgTabItem)
                    imgItem.setVisibility(View.VISIBLE)
                }
                currentTabIndex = tab.position
                // Fires on every selection, including ones the mediator makes when the pager is
                // swiped, and uses the selected tab's title as tabType.
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildEventParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        tabType = tabTitles[tab.position]
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs with no custom view are left untouched; the mediator creates none past
                // tabTitles.size.
                if (tab.customView == null) return
                tab.customView?.let {
                    val tvItem = it.findViewById<TextView>(R.id.tvTabItem)
                    tvItem?.setTextColor(
                        Color.parseColor(
                            StringDecoderFacade.decodeString("")
                        )
                    )
                    val imgItem = it.findViewById<ImageView>(R.id.imgTabItem)
                    imgItem.setVisibility(View.INVISIBLE)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun onCloseClick(view: View) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEventParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        finish()
    }

    private fun onGuideClick(view: View) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEventParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // The guide event is logged first, then AppNavigator opens the guide with this activity as
        // its context.
        AppNavigator.showGuide(this@MyAppWidgetAct)
    }

    override fun loadFragments() {
        // Detaching first stops the mediator from rebuilding tabs in the middle of the update. The
        // attach below recreates every tab from the adapter's new item count.
        mediator.detach()
        // Page order is four MyWidgetFragment pages that differ only in pageSource, then the
        // category page flagged as a super-widget tab.
        fragments.add(
            MyWidgetFragment().apply {
                this.pageSource = StringDecoderFacade.decodeString(
                    ""
                )
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                this.pageSource = StringDecoderFacade.decodeString(
                    ""
                )
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                this.pageSource = StringDecoderFacade.decodeString(
                    ""
                )
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                this.pageSource = StringDecoderFacade.decodeString(
                    ""
                )
            }
        )
        fragments.add(
            WidgetCategoryFragment().apply {
                this.categoryCode = (
                    StringDecoderFacade.decodeString(
                        ""
                    )
                )
                this.isSuperWidgetTabPage = true
            }
        )
        // setFragments returns the adapter, so the range notify runs on that same instance; with
        // five fragments it covers positions 0 to 4.
        pagerAdapter.setFragments(fragments).notifyItemRangeChanged(0, fragments.size)
        mediator.attach()
        // Jump back to the first page once the pager has laid out the new fragments
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            resetPagerPosition()
        }
    }

    override fun initAdapterAndMediator() {
        // Starts with the still-empty fragments list, which loadFragments fills in place later.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        mediator = TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.myWidgetTab),
            findViewById<ViewPager2>(R.id.myWidgetPager)
        ) { tab, position ->
            if (position < tabTitles.size) {
                // Only positions that have a title get a custom view. The inflated tab_item_common
                // is tagged with its position, and position 0 starts in the selected style because
                // the pager opens on page 0.
                tab.customView = LayoutInflater.from(this).inflate(
                    R.layout.tab_item_common,
                    null
                )?.let {
                    val tvItem =
                        it.findViewById<TextView>(R.id.tvTabItem)
                    tvItem?.text = tabTitles[position]
                    it.tag = position
                    if (position == 0) {
                        it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(this, R.color.black)
                        )
                        val imgItem =
                            it.findViewById<ImageView>(R.id.imgTabItem)
                        imgItem.setVisibility(View.VISIBLE)
                    }
                    it
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with a plain explicit intent that carries no extras or flags.
         */
        fun start(context: Context) {
            val intent = Intent(context, MyAppWidgetAct::class.java)
            context.startActivity(intent)
        }
    }
}
