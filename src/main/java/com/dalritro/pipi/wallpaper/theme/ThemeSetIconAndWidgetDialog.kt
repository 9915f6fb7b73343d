/*
 * Bottom popup that shows a theme's icons and widgets as two tabs, each a fragment inside a
 * ViewPager2 linked to a TabLayout. initData builds the titles and fragments in the same order,
 * initView attaches the adapter and tab mediator and jumps to selPos, and initListeners restyles
 * tabs on selection and reports each newly selected tab. onShow reports the starting tab, because
 * the listener is registered only after the initial jump. tabTitles and selPos are shared by
 * initData, configureTab and the listeners.
 */
package com.dalritro.pipi.wallpaper.theme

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

import unnamed.DialogLifecycle
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * @Description: 主题icon和小组件弹窗
 */
class ThemeSetIconAndWidgetDialog(context: AppCompatActivity, var themeBean: ThemeBean, var selPos: Int = 0) : BaseBottomPopupView(context), DialogLifecycle {

    override fun initPopup() {
        super.initPopup()
        initData()
        initView()
        initListeners()
        initOther()
    }

    /**
     * Entry i here matches entry i of tabTitles: 0 is the icon page and 1 the widget page.
     */
    private var fragments = mutableListOf<Fragment>()
    private var tabTitles = mutableListOf<String>()
    lateinit var mediator: TabLayoutMediator
    /**
     * The adapter is created lazily on its first use in initData, with the popup's context.
     */
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(context)
    }

    override fun initData() {
        // A title is the count followed by a suffix; with 12 apps it starts with "12". When apps
        // is null, a fallback string takes the count's place.
        tabTitles.add("${themeBean.apps?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")
        tabTitles.add("${themeBean.widgets?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")

        // Each fragment gets the theme before it is handed to the adapter.
        fragments.add(ThemeSetIconItemFragment().apply { this.themeBean = this@ThemeSetIconAndWidgetDialog.themeBean })
        fragments.add(ThemeSetWidgetItemFragment().apply { this.setTheme(this@ThemeSetIconAndWidgetDialog.themeBean) })
        // This must run before initView, which sets this adapter on the pager.
        adapter.setFragments(fragments)
    }

    override fun initView() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).apply {
            setAdapter(this@ThemeSetIconAndWidgetDialog.adapter)
            // With only two pages, a limit of 2 keeps both fragments created when either one is
            // shown.
            offscreenPageLimit = 2
        }
        // On attach, the mediator calls configureTab once for each page position.
        mediator = TabLayoutMediator(findViewById(R.id.tbThemeSetIconAndWidgetDialog), findViewById(R.id.vpThemeSetIconAndWidgetDialog)) { tab, position ->
            configureTab(tab, position)
        }
        mediator.attach()

        // The jump happens without animation and before the tab listener exists, so neither this
        // selection's styling nor its report comes from that listener.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    override fun onShow() {
        super.onShow()
        // This reports the initial tab, which the selection listener misses.
        reportTab(selPos)
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                reportTab(tab.position)
                // A tab without a custom view is still reported; only the restyling is skipped.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            // Reselecting the current tab sends no report.
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions without a title keep the TabLayout's default tab view.
        if (position < tabTitles.size) {
            // 使用自定义View
            val tabView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
            tabView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
            tabView.tag = position
            tab.customView = tabView
            // The starting tab is highlighted here because the selection listener is not yet
            // registered; the other tab keeps the layout's default look.
            if (position == selPos) {
                tabView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                tabView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
        }
    }

    // 上报当前所在的标签页
    private fun reportTab(position: Int) {
        // Any position other than 0 or 1 is reported with an empty action.
        var action = ""
        when (position) {
            0 -> {
                action = StringDecoderFacade.decode("")
            }

            1 -> {
                action = StringDecoderFacade.decode("")
            }
        }
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                action,
                type = StringDecoderFacade.decode(""),
                value = themeBean.id.toString()
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun initOther() {}
}
