/*
 * Hosts a three-page ViewPager2 linked to a TabLayout for one theme's wallpapers, icons and
 * widgets, and each page is a fragment given the same ThemeBean. getIntentData reads the ThemeBean
 * and rebuilds the tab titles from its list sizes, and onInitData sets the screen title, the
 * adapter and the mediator. bindListeners restyles tabs as they are selected, and initFragments
 * fills the adapter and attaches the mediator. initFragments therefore needs getIntentData and
 * onInitData to have run first, because it reads themeBean and the lateinit tabLayoutMediator. A
 * result for request 100 posts a RefreshEvent on the default EventBus.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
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
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.RefreshEvent
import unnamed.StringDecoderFacade

class ThemeSetAct : BaseActivity() {

    /**
     * Filled once in initFragments in tab order (wallpapers, icons, widgets), and the adapter
     * receives this list.
     */
    private var fragments = mutableListOf<Fragment>()
    /**
     * Default titles, kept when getIntentData fails; otherwise they are replaced by three
     * count-based titles, so configureTab always sees three entries.
     */
    private var tabTitles = mutableListOf(
        StringDecoderFacade.decode(""),
        StringDecoderFacade.decode(""),
        StringDecoderFacade.decode("")
    )
    var themeBean: ThemeBean? = null

    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Assigned in onInitData and attached in initFragments; reading it before onInitData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    private fun closeOnClick(act: ThemeSetAct, view: View) {
        act.finish()
    }

    /**
     * The mediator calls this for each page when it is attached. Positions past tabTitles get no
     * custom view, and the selection listener then skips those tabs. Tab 0 starts with the same
     * highlight that onTabSelected applies, since the first page is shown first.
     */
    private fun configureTab(act: ThemeSetAct, tab: TabLayout.Tab, position: Int) {
        if (position < tabTitles.size) {
            val itemView: View =
                LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
            val title = tabTitles[position]
            val tvTabItem = itemView.findViewById<TextView>(R.id.tvTabItem)
            tvTabItem.text = title
            itemView.tag = position
            tab.customView = itemView

            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tvTabItem)?.apply {
                    setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                }
                itemView.findViewById<View>(R.id.vLine)?.apply {
                    setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Posts the refresh whatever resultCode is, including a cancelled result; other
            // request codes are ignored.
            100 -> {
                EventBus.getDefault().post(RefreshEvent(0, 1, null))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                clickModel = StringDecoderFacade.decode("")
            )
        )
    }

    override fun onInitData() {
        super.onInitData()
        findViewById<TextView>(R.id.tvTitle).text = (themeBean?.themeTitle ?: StringDecoderFacade.decode(""))
        findViewById<ViewPager2>(R.id.vpThemeSet).apply {
            adapter = this@ThemeSetAct.adapter
        }
        findViewById<ViewPager2>(R.id.vpThemeSet).apply {
            // With three pages, a limit of 3 keeps every page fragment alive while swiping.
            offscreenPageLimit = 3
        }
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tbThemeSet), findViewById(R.id.vpThemeSet)) { tab, position ->
            configureTab(
                this,
                tab,
                position
            )
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> closeOnClick(this, view) }

        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view (positions beyond tabTitles) have nothing to restyle.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.apply {
                        setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    }
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.vLine)?.apply {
                        setVisibility(View.VISIBLE)
                    }
                }
            }

            // Mirrors onTabSelected: it applies the other text color and hides vLine.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.apply {
                        setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    }
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.vLine)?.apply {
                        setVisibility(View.GONE)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }


    override fun initFragments() {
        super.initFragments()
        //壁纸
        fragments.add(ThemeSetImgWallpaperItemFragment().apply {
            this.setTheme(themeBean)
        })
        //图标
        fragments.add(ThemeSetIconItemFragment().apply {
            this.setThemeBean(themeBean)
        })
        //小组件
        fragments.add(ThemeSetWidgetItemFragment().apply {
            this.setTheme(themeBean)
        })

        // The fragments must be in the adapter before attach, so that the mediator creates one tab
        // per page.
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()

        tabLayoutMediator.attach()
    }

    override fun getIntentData() {
        super.getIntentData()
        try {
            // A missing or non-ThemeBean extra throws on the cast before clear runs, and the catch
            // keeps the default titles and leaves themeBean null. For example, a theme with 5
            // wallpapers gets a first title of 5 followed by the decoded suffix, and a null wps
            // list uses the decoded fallback instead of a count.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.themeIdKey) as ThemeBean
            tabTitles.clear()
            tabTitles.add("${themeBean?.wps?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")
            tabTitles.add("${themeBean?.apps?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")
            tabTitles.add("${themeBean?.widgets?.size ?: StringDecoderFacade.decode("")}${StringDecoderFacade.decode("")}")
        } catch (e: Exception) {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_theme_set

    override fun isFullScreen(): Boolean = false
}
