/*
 * Shows a tab strip bound to a pager of ThemeItemFragment pages, one per ThemeTabBean, with an
 * avatar image and two buttons that log an event and open another screen. loadData hands work to a
 * presenter that holds this fragment as its ThemeView. setTabs refills the shared tabBeans and
 * fragments lists, gives the fragments to the adapter and attaches a fresh TabLayoutMediator whose
 * callback reads tabBeans to build each tab view. Selecting a tab swaps its styling and refreshes
 * that page. The avatar comes from saved wallpaper info at view setup and from login events
 * received between beforeInit and onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import kotlinx.android.synthetic.main.fragment_theme.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.ThemePresenter
import unnamed.ThemeView
import unnamed.UserInfoEvent2

class ThemeFragment : BaseFragment(), ThemeView {

    /**
     * Created once on first use and reused by every setTabs call, so tab changes reach the pager
     * through setFragments and notifyDataSetChanged rather than a new adapter.
     */
    val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    // 每次设置标签时在当前的 tbTheme / vpTheme 上新建，旧的先 detach
    private var attachedMediator: TabLayoutMediator? = null
    /**
     * A getter, not a stored value: each read builds a new mediator over the current tbTheme and
     * vpTheme, so setTabs keeps the one it attached in attachedMediator.
     */
    val mediator: TabLayoutMediator get() = run {
        TabLayoutMediator(
            tbTheme,
            vpTheme
        ) { tab, position ->
            if (position >= tabBeans.size || context == null) {
                return@TabLayoutMediator
            }
            val item = tabBeans[position].name
            val inflate = LayoutInflater.from(context)

            val createTabItemView: (LayoutInflater.() -> View?) = {
                inflate(R.layout.layout_new_homt_tab_item, null)?.apply {
                    this.findViewById<TextView?>(R.id.tvTabItem)?.text = item
                    setTag(position)
                    // Only position 0 gets the selected colors when inflated; other tabs keep the
                    // layout's default look until the selection listener restyles them.
                    if (position == 0) {
                        this.findViewById<TextView?>(R.id.tvTabItem)
                            ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        this.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.white)
                        )
                    }
                }
            }
            tab.customView = inflate.run {
                createTabItemView()
            }
        }
    }
    private var fragments = mutableListOf<Fragment>()
    /**
     * The first access, from loadData, creates the presenter and attaches this fragment as its
     * view.
     */
    private val presenter by lazy {
        ThemePresenter().apply {
            attachView(this@ThemeFragment)
        }
    }
    private var tabBeans = arrayListOf<ThemeTabBean>()

    /**
     * MAIN delivery means imgThemePhoto is touched on the UI thread. When logged out, only the
     * default head placeholder is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent2) {
        if (event.isLoggedIn) {
            updateHead(event.profile)
        } else {
            ImageLoader4.with(this)
                .placeholder(R.mipmap.ic_mine_default_head_pic)
                .into(imgThemePhoto)
        }
    }

    //将该fragment注册到EventBus，用于接收事件
    override fun beforeInit() {
        super.beforeInit()
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, not just while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme
    }

    //上报统计事件
    override fun onPageShow() {
        super.onPageShow()
        EventTracker.logEvent(
            StringDecoderFacade.decodeString(""), EventTracker.copy(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                eventValue = StringDecoderFacade.decodeString(""),
            )
        )
    }

    override fun refreshCurrentPage() {
        //刷新ViewPager当前页面
        try {
            // Any exception, such as no selected tab giving -1 or a missing view, is swallowed by
            // the catch below and nothing is refreshed.
            val selectedTabPosition = tbTheme.getSelectedTabPosition()
            if (selectedTabPosition >= fragments.size) {
                return
            }
            val item = fragments[selectedTabPosition]
            // Only BaseFragment pages know refreshList; other fragment types are skipped.
            if (item is BaseFragment) {
                item.refreshList()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPageSelected(i: Int) {
    }

    override fun setTabs(list: ArrayList<ThemeTabBean>) {
        // tabBeans must be refilled before the mediator is attached, because its callback reads
        // tabBeans by position to label each tab. For example, a list of three beans yields three
        // ThemeItemFragment pages and three tabs.
        tabBeans.clear()
        tabBeans.addAll(list)

        fragments.clear()
        tabBeans.forEach { tab ->
            fragments.add(ThemeItemFragment().apply {
                setCurrentTab(tab)
            })
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        // The old mediator is detached first so two mediators never drive the same TabLayout and
        // ViewPager at once.
        attachedMediator?.detach()
        attachedMediator = mediator.apply { attach() }
    }

    override fun loadData() {
        super.loadData()
        presenter.loadData()
    }

    override fun initViews() {
        super.initViews()

        MainConfigHelper.loadWallpaperInfo()?.also {
            updateHead(it)
        }

        // With a limit of 2, the pager keeps up to two pages on each side of the current one
        // alive.
        vpTheme.adapter = adapter
        vpTheme.offscreenPageLimit  = 2
    }

    fun updateHead(profile: Profile?) {
        // A null profile or detail leaves the current image unchanged.
        profile?.detail?.apply {
            ImageLoader4.with(this@ThemeFragment)
                .load(link)
                .into(imgThemePhoto)
        };
    }

    override fun initListeners() {
        super.initListeners()

        tbTheme.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Restores the unselected look that onTabSelected replaced; tabs without a custom view
            // or tvTabItem are left alone.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.run {
                    this.findViewById<TextView?>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    this.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black)
                    )
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.run {
                    this.findViewById<TextView?>(R.id.tvTabItem)
                        ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    this.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                }
                // Refreshes the page that just became selected, after its tab has been restyled.
                refreshCurrentPage()
            }

        })

        srlCustomize.setOnClickListener {
            EventTracker.logEvent(
                StringDecoderFacade.decodeString(""), EventTracker.copy(
                    StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")
                )
            )
            // Logs the tap first, then opens the quick icon customizing screen.
            startActivity(Intent(requireContext(), UserCustomizeQuickIconActivity::class.java))
        }
        themeUseTheTutorial.setOnClickListener {
            EventTracker.logEvent(
                StringDecoderFacade.decodeString(""), EventTracker.copy(
                    StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")
                )
            )
            // Logs the tap, then opens the tutorial through AppNavigator.
            AppNavigator.openTutorial(requireContext(), true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
