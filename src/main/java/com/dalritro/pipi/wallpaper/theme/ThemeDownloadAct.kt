/*
 * Shows a theme's downloadable content as two swipeable pages, one of icon items and one of widget
 * items, under a tab strip with custom tab views. readIntentData takes the theme from the intent
 * and rebuilds the tab titles from the counts of its apps and widgets. initView wires the pager
 * adapter and builds the TabLayoutMediator, and initListener recolours tabs as the selection
 * changes. initOther creates both fragments with the theme and attaches the mediator, so it needs
 * initView to have run first because mediator is lateinit.
 */
package com.dalritro.pipi.wallpaper.theme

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
import unnamed.EventTracker
import unnamed.StringDecoderFacade.decodeString

class ThemeDownloadAct : BaseActivity() {

    private var theme: ThemeBean? = null
    private lateinit var mediator: TabLayoutMediator
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * The mediator calls this for each page. A position past the end of tabTitles gets no custom
     * view, and the selection listener then skips that tab because its customView is null.
     */
    private fun configureTab(act: ThemeDownloadAct, tab: TabLayout.Tab, position: Int) {
        if (position < act.tabTitles.size) {
            val tabItemView = LayoutInflater.from(act).inflate(R.layout.tab_theme_set, null)
            tabItemView.findViewById<TextView>(R.id.tvTabItem).text = act.tabTitles[position]
            tabItemView.tag = position
            tab.customView = tabItemView
            // The first tab starts out highlighted
            if (position == 0) {
                tabItemView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(decodeString("")))
                tabItemView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
        }
    }

    private fun onCloseClicked(act: ThemeDownloadAct, v: View?) {
        act.finish()
    }

    /**
     * Lazy, so the adapter is created on the first getAdapter call, which comes from initView.
     */
    private val pagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * These two default titles, one per page, stay in place when readIntentData fails.
     */
    private val tabTitles: MutableList<String> = mutableListOf(decodeString(""), decodeString(""))

    override fun onStart() {
        super.onStart()
        EventTracker.trackEvent(decodeString(""), EventTracker.copy(
            firstLevelLabel = decodeString(""),
            secondLevelLabel = decodeString(""),
            actionLabel = decodeString("")
        ))
    }

    fun getThemeBean(): ThemeBean? {
        return theme
    }

    fun getAdapter(): ViewPagerFragmentAdapter {
        return pagerAdapter
    }

    override fun initView() {
        super.initView()
        (findCachedView(R.id.tvTitle) as TextView).setText(theme?.themeTitle ?: decodeString(""))
        (findCachedView(R.id.vpThemeSet) as ViewPager2).adapter = getAdapter()
        (findCachedView(R.id.vpThemeSet) as ViewPager2).offscreenPageLimit = 3
        val act = this
        setMediator(TabLayoutMediator(
            findCachedView(R.id.tbThemeSet) as TabLayout,
            findCachedView(R.id.vpThemeSet) as ViewPager2)
        { tab, position ->
            configureTab(act, tab, position)
        })
    }

    override fun initListener() {
        super.initListener()
        val act = this
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener { onCloseClicked(act, it) }
        (findCachedView(R.id.tbThemeSet) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have nothing to restyle.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(decodeString("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(decodeString("")))
                // GONE hides the underline of the tab that lost selection.
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }
        })
    }

    override fun initOther() {
        super.initOther()
        // Each fragment receives the theme when it is created, or null if the intent could not be
        // read.
        fragments.add(ThemeDownloadIconItemFragment().apply { setTheme(getThemeBean()) })
        fragments.add(ThemeDownloadWidgetItemFragment().apply { setTheme(getThemeBean()) })
        // The fragments must be in the adapter before attach, so the mediator sees two items and
        // calls configureTab for positions 0 and 1.
        getAdapter().setFragments(fragments)
        getAdapter().notifyDataSetChanged()
        getMediator().attach()
    }

    fun getMediator(): TabLayoutMediator {
        return mediator
    }

    fun setMediator(mediator: TabLayoutMediator) {
        this.mediator = mediator
    }

    fun setThemeBean(bean: ThemeBean?) {
        theme = bean
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The first successful lookup for an id is cached until clearViewCache runs. An id that
        // findViewById cannot find is not cached, so it is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun isImmersiveEnabled(): Boolean {
        return false
    }

    override fun readIntentData() {
        super.readIntentData()
        try {
            val data = intent.getSerializableExtra(ThemeDetailAct.getExtraKey())
            // A missing extra or one of another type makes this cast throw before the assignment,
            // so theme and the default titles stay unchanged.
            theme = data as ThemeBean
            tabTitles.clear()
            // Each title is the size of the list followed by a suffix; for example, 12 apps gives
            // "12" plus that suffix. A null list uses the fallback text instead of a number.
            tabTitles.add("${theme?.apps?.size ?: decodeString("")}" + decodeString(""))
            tabTitles.add("${theme?.widgets?.size ?: decodeString("")}" + decodeString(""))
        } catch (e: Exception) {
        }
    }
}
