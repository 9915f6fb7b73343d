/*
 * Shows a bottom popup listing what a theme contains, split across two pages in a ViewPager2 tied
 * to a TabLayout. onCreate first fills the parallel tabTitles and fragments lists, then wires the
 * pager and tabs, then adds the click and tab listeners. The pager step reads those lists, so this
 * order must hold. Each tab gets a custom view whose text colour and underline the selection
 * listener switches, and selPos picks the page and tab styled on first display.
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
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

/**
 * selPos is the index of the page shown first, where the first page is 0 and the second is 1.
 */
class ThemeDownloadDialog(

    var context: AppCompatActivity,

    var themeBean: ThemeBean,

    var selPos: Int = 0,

    ) : BaseBottomPopupView(context), DialogLifecycle {

    /**
     * Index i here matches index i in tabTitles, and both lists only grow because loadTabData
     * appends to them.
     */
    private val fragments = mutableListOf<Fragment>()

    private val tabTitles = mutableListOf<String>()

    val adapter by lazy {
        ViewPagerFragmentAdapter(context)
    }

    /**
     * It is assigned only in setupViewPager, so reading it before that throws.
     */
    lateinit var mediator: TabLayoutMediator

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_download
    }

    override fun onCreate() {
        super.onCreate()
        loadTabData()
        setupViewPager()
        bindListeners()
        noOpHook()
    }

    override fun loadTabData() {
        // The first title counts the theme's apps, and when that list is null the decoded text
        // takes the count's place.
        tabTitles.add("${themeBean.apps?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")
        // Null lists count as zero, so 3 widgets and no wps give "3" followed by the decoded
        // suffix.
        tabTitles.add(((themeBean.widgets?.size ?: 0) + (themeBean.wps?.size ?: 0)).toString() + StringDecoderFacade.decode(""))
        fragments.add(ThemeDownloadIconItemFragment().apply { setTheme(themeBean) })
        fragments.add(ThemeDownloadWidgetItemFragment().apply { setTheme(themeBean) })
        adapter.setFragments(fragments)
    }

    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).adapter = adapter
        // With two pages, a limit of 3 keeps both fragments alive while swiping.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).offscreenPageLimit = 3
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeDownloadDialog),
            findViewById<ViewPager2>(R.id.vpThemeDownloadDialog)
        ) { tab, position ->
            if (position < tabTitles.size) {
                // Positions without a title get no custom view, and the selection listener returns
                // early for those tabs.
                val inflate = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
                inflate.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                inflate.tag = position
                tab.customView = inflate
                // The selection listener is added later in bindListeners, so the starting tab is
                // styled here directly.
                if (position == selPos) {
                    inflate.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    inflate.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
        mediator.attach()
        // Passing false jumps to the page without a scroll animation, and this runs after attach
        // so the tabs follow the pager.
        findViewById<ViewPager2>(R.id.vpThemeDownloadDialog).setCurrentItem(selPos, false)
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TabLayout>(R.id.tbThemeDownloadDialog).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun noOpHook() {

    }

    override fun reportPageView() {
        super.reportPageView()

        // 上报埋点事件，携带主题 id 与页面来源
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode(""),
                contentId = themeBean.id.toString(),
                source = PageTagHelper.getPageTag(context).info
            )
        )
    }
}
