/*
 * Shows a bottom popup that pages a theme's icon settings in a ViewPager2 with matching tabs.
 * initViews fills the tab titles and fragments first, then attaches the adapter and a
 * TabLayoutMediator that builds one custom tab view per page, then adds listeners that restyle
 * tabs as the selection changes. The fragments and tabTitles lists are matched by index between
 * the adapter and the mediator's tab callback. selPos picks the page shown first and the tab drawn
 * as selected.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean

import unnamed.DialogLifecycle
import unnamed.StringDecoderFacade

class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(context), DialogLifecycle {


    /**
     * Page i uses fragments[i] and tabTitles[i], so both lists must stay the same length and
     * order.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    val adapter by lazy { ViewPagerFragmentAdapter(context) }
    override fun getImplLayoutId() = R.layout.dialog_theme_set_icon_widget


    override fun initViews() {
        // The qualified call picks the DialogLifecycle implementation of initViews.
        super<DialogLifecycle>.initViews()
        // This order is required: the mediator reads tabTitles when it attaches, and the tab
        // listener can only be added once the tabs exist.
        populateTabs()
        setupViewPager()
        setupListeners()
        onAfterInit()
    }

    override fun onShowPopup() {
        super<BaseBottomPopupView>.onShowPopup()
        highlightTab(selPos)
    }

    override fun onAfterInit() {

    }

    override fun populateTabs() {
        // The title is the app count followed by a decoded suffix, so 12 apps gives "12" plus that
        // suffix; when apps is null, a decoded fallback replaces the count.
        tabTitles += "${themeBean.apps?.size ?: StringDecoderFacade.decodeStringAssortedUtils("")}${StringDecoderFacade.decodeStringAssortedUtils("")}"
        // The dialog has one page, so only selPos 0 matches a real tab.
        fragments += AssortedThemeSetIconItemFragment().apply { theme = themeBean }
        adapter.setFragments(fragments)
    }

    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).adapter = adapter
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).offscreenPageLimit = 1
        // The mediator calls this lambda for each page position, and the guard skips positions
        // that have no title.
        mediator = TabLayoutMediator(
            findViewById(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, pos ->
            if (pos >= tabTitles.size) return@TabLayoutMediator
            tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                .apply {
                    findViewById<TextView>(R.id.tvTabItem).text = tabTitles[pos]
                    tag = pos
                }


            // Listeners are added after attach, so onTabSelected does not fire for the first
            // selection; the initial tab is styled here instead.
            tab.customView?.run {
                if (pos == selPos) {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decodeStringAssortedUtils("")))
                    findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }

            }

        }
        mediator.attach()
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    override fun setupListeners() {
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener { closeDialog() }
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Selected tabs get the highlight text color and a visible vLine, the same styling
                // the mediator gives the initial tab.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    highlightTab(tab.position)
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(StringDecoderFacade.decodeStringAssortedUtils("")))
                        it.findViewById<View>(R.id.vLine)
                            ?.visibility = View.VISIBLE
                    }

                }

                // Unselected tabs get the other text color and their vLine is removed from layout.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.let {
                        it.findViewById<TextView>(R.id.tvTabItem)
                            ?.setTextColor(Color.parseColor(StringDecoderFacade.decodeStringAssortedUtils("")))
                        it.findViewById<View>(R.id.vLine)
                            ?.visibility = View.GONE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
    }


    private fun highlightTab(selectedPos: Int) {

    }

    /**
     * This is assigned only in setupViewPager, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator
}
