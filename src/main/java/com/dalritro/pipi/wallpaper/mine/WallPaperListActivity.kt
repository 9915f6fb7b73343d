/*
 * Shows a titled screen of two wallpaper list pages for one category, switched by tabs. initData
 * reads the category from the launching intent, builds two fragments that share that keyword but
 * differ in list type, and wraps them in the pager adapter. initViews then sets the title,
 * attaches the adapter and binds tabs to pages through TabLayoutMediator. initListeners wires back
 * navigation and restyles tabs as the selection changes. initData must run before initViews,
 * because the adapter is lateinit and the title depends on category.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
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
import unnamed.StringDecoderFacade

class WallPaperListActivity : BaseActivity() {

    /**
     * Assigned only in initData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab labels are indexed by pager position, so this array's size must match the number of
     * fragments, or titles[position] throws.
     */
    private val titles = arrayOf(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))

    //分类名称
    var category = ""
    override fun getLayoutId() = R.layout.activity_wall_paper_list_mine


    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = getCategoryTitle(category)
        findViewById<ViewPager2>(R.id.vpMine).run {
            adapter = viewPagerAdapter
            // With only two pages, a limit of 2 keeps both fragments alive while swiping between
            // them.
            offscreenPageLimit = 2
        }

        // The mediator calls this once per adapter position to build a custom tab view that holds
        // the title and a selection indicator.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tbMine), findViewById(R.id.vpMine)) { tab, position ->
            //先创建tabItem的布局文件视图
            val tabView = LayoutInflater.from(this)
                .inflate(R.layout.layout_mine_tab_item, null)
            val tvTitle = tabView.findViewById<TextView>(R.id.tvTabItem)//布局里的TextView（tvTabItem）显示tab标题
            tvTitle.text = titles[position]
            tabView.tag = position
            //设置默认选择第一个tab
            if (position == 0) {
                // Position 0 gets the selected look here, so the first tab appears selected from
                // the start without waiting for a selection event.
                val tabTitleView = tabView.findViewById<View>(R.id.tvSelectView) as TextView//布局里设置的View，作为tab被选择时显示的效果。
                tabTitleView.visibility = View.VISIBLE
                val tabTextColor1 = Color.parseColor(StringDecoderFacade.decode(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).run { setTextColor(tabTextColor1) }
                tabView.findViewById<TextView>(R.id.tvTabItem)
                    ?.run { typeface = (Typeface.defaultFromStyle(Typeface.BOLD)) }
            } else {
                val tabTextColor1 = Color.parseColor(StringDecoderFacade.decode(""))
                tabView.findViewById<TextView>(R.id.tvTabItem).run { setTextColor(tabTextColor1) }
            }

            tab.setCustomView(tabView) //把自定义的View添加到每一个Tab上面。
        }
        // attach() builds the tabs from the pager's adapter, so it must come after the adapter is
        // set above.
        tabLayoutMediator.attach()
    }

    // 按分类取页面标题
    private fun getCategoryTitle(category: String): String {
        // The first branch whose decoded key equals category wins, and any value that matches none
        // of them gets the else title.
        return when (category) {
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            StringDecoderFacade.decode("") -> StringDecoderFacade.decode("")
            else -> StringDecoderFacade.decode("")
        }
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are left untouched.
                if (tab.customView == null) return
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val tabTextColor1 = Color.parseColor(StringDecoderFacade.decode(""))
                    tab.customView?.run { findViewById<TextView>(R.id.tvTabItem)?.setTextColor(tabTextColor1) }
                    tab.customView?.run { findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)) }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                tab.customView?.apply {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout
                    // does not shift between states.
                    findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val tabTextColor1 = Color.parseColor(StringDecoderFacade.decode(""))
                    tab.customView?.run { findViewById<TextView>(R.id.tvTabItem)?.setTextColor(tabTextColor1) }
                    tab.customView?.run { findViewById<TextView>(R.id.tvTabItem)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)) }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty category, which then reaches both the fragments and the
        // title lookup.
        category = intent.getStringExtra(StringDecoderFacade.decode("")) ?: ""
        // Both pages share the category keyword and differ only in list type, and their order must
        // match titles.
        fragments.add(WallpaperList4MineFragment().withKeyword(category).withListType(0))
        fragments.add(WallpaperList4MineFragment().withKeyword(category).withListType(1))
        viewPagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
}
