/*
 * Keeps the categories and one fragment per category in two lists indexed alike, which back the
 * pager adapter and the tab titles. bindCategories refills both lists, rebuilds the tabs and jumps
 * to the default page. A page-change callback stores currentPosition, which the more-options
 * button and updatePageState read. The adapter and mediator look their views up on first use, so
 * the layout must be in place before initView or bindCategories runs.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

/**
 * A screen of category tabs over a pager of fragments (the activity twin of [BaseTabFragment]), on the layout ids
 * baseTabOptions (tabs), baseTabViewPager (pager) and baseTabMoreOptionsIcon. The screen asks for its categories
 * in [requestData] and hands them to [bindCategories]; the default category gets [createCategoryFragment], the
 * others [createItemFragment].
 */
abstract class BaseTabActivity : BaseActivity() {
    /**
     * Index i here and in categories belong to the same tab, and bindCategories refills both
     * together.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val categories = ArrayList<CategoryBean>()
    var currentPosition = 0

    /**
     * Lazy, so the adapter is built when initView first hands it to the pager.
     */
    private val adapter by lazy { ViewPagerFragmentAdapter(this).setFragments(fragments) }
    /**
     * Titles come from categories by position, so categories must have an entry for every page the
     * pager holds when the mediator attaches.
     */
    private val mediator by lazy {
        TabLayoutMediator(findViewById(R.id.baseTabOptions), findViewById(R.id.baseTabViewPager)) { tab, position ->
            tab.text = categories[position].name
        }
    }

    abstract fun requestData()
    abstract fun createCategoryFragment(category: CategoryBean): BaseFragment
    abstract fun createItemFragment(category: CategoryBean): BaseFragment

    open fun setupTitle() {}
    open fun onPageSelected(position: Int) {}

    override fun initView() {
        super.initView()
        setupTitle()
        findViewById<ViewPager2>(R.id.baseTabViewPager).apply {
            adapter = this@BaseTabActivity.adapter
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    this@BaseTabActivity.onPageSelected(position)
                }
            })
        }
        findViewById<ImageView>(R.id.baseTabMoreOptionsIcon)?.setOnClickListener {
            // Goes to the next tab and wraps from the last to the first: with 4 tabs at position
            // 3, (3 + 1) % 4 = 0. coerceAtLeast(1) keeps the modulo from dividing by zero when
            // there are no tabs.
            findViewById<TabLayout>(R.id.baseTabOptions).let { it.selectTab(it.getTabAt((currentPosition + 1) % it.tabCount.coerceAtLeast(1))) }
        }
    }

    override fun loadData() {
        super.loadData()
        requestData()
    }

    fun getCategoryList(): ArrayList<CategoryBean> = categories

    fun bindCategories(data: ArrayList<CategoryBean>) {
        // indexOfFirst gives -1 when no category has defaultShow, which becomes 0, the first tab.
        val defaultIndex = data.indexOfFirst { it.defaultShow }.coerceAtLeast(0)
        categories.clear()
        categories.addAll(data)
        // Detached before the pages change and attached again after, so the tabs are rebuilt from
        // the new categories.
        mediator.detach()
        fragments.clear()
        categories.forEachIndexed { index, category ->
            fragments.add(if (index == defaultIndex) createCategoryFragment(category) else createItemFragment(category))
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posted, so the jump runs after the pager has taken the new adapter data; false skips the
        // scroll animation.
        findViewById<ViewPager2>(R.id.baseTabViewPager).post {
            findViewById<ViewPager2>(R.id.baseTabViewPager).setCurrentItem(defaultIndex, false)
        }
    }

    /** Marks the tab of the page now shown as selected. */
    fun updatePageState() {
        val tabs = findViewById<TabLayout>(R.id.baseTabOptions)
        // The bounds check stops a position left over from a longer old list from reaching
        // getTabAt.
        if (currentPosition < tabs.tabCount && tabs.selectedTabPosition != currentPosition) {
            tabs.selectTab(tabs.getTabAt(currentPosition))
        }
    }
}
