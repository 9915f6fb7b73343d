/*
 * Runs the app's main screen: a ViewPager2 of tab pages driven by a bottom TabLayout, plus desk
 * banners, a feedback button and a ringtone entry. initData fills `fragments` from tabBeanList and
 * registers on EventBus, setupViews hands `fragments` to the pager adapter, and the mediator tags
 * each tab's custom view with its TabBean, which the selection listener reads back. Tab selection
 * writes the shared companion field currentTabIndex, which showCurrentFragment,
 * isMainFragmentVisible and currentPageType read later. EventBus events are routed to
 * mainPopHelper, the pager and the desk banners. Layouts and colours switch on
 * MainConfigHelper.isLoggedIn().
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogHelper
import unnamed.AppHelper
import unnamed.BuildInfo
import unnamed.DismissEvent
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.FeedbackHelper
import unnamed.MainConfigHelper
import unnamed.MainView
import unnamed.NewUserGiftHelper
import unnamed.PageSwitchEvent
import unnamed.StringDecoderFacade
import unnamed.TabBean
import unnamed.TabBeanManager
import unnamed.TabFragmentFactory
import unnamed.TaggedAdStatus
import unnamed.ThemeHintHelper
import unnamed.UserInfoEvent
import unnamed.AdRequestInfo

class MainActivity : BaseActivity(), MainView {
    /**
     * True from onStart until onStop, not tied to onResume/onPause.
     */
    var resumed: Boolean = false
    private var adManage: MainActivityAdManage? = null
    private var selectedTabName: String? = null
    private var tabBeanManager: TabBeanManager? = null
    /**
     * Set by either desk close button; once true, the UserInfoEvent handler returns at once, so
     * neither banner comes back while this instance lives.
     */
    var deskClosed: Boolean = false
    /**
     * Lazy, so the helper is first built on first use: the posted block in setupViews or an
     * incoming event.
     */
    private val mainPopHelper by lazy { MainPopHelper(this) }
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun setupViews() {
        // 如果没登录则隐藏反馈
        findViewById<RelativeLayout>(R.id.rlFeedback).visibility = if (MainConfigHelper.isLoggedIn()) View.VISIBLE else View.GONE
        findViewById<ViewPager2>(R.id.viewPager).apply {
            // Pages index `fragments`, which skips TabBeans with a null fragment, while the
            // mediator below indexes tabBeanList. The two positions match only while every TabBean
            // has a fragment.
            adapter = ViewPagerFragmentAdapter(this@MainActivity)
                .setFragments(fragments)
            // Swiping is off, so pages change only through tab selection or setCurrentItem calls
            // in code.
            isUserInputEnabled = false
            // Keeps up to 10 pages on each side of the current one alive, so tab fragments are not
            // torn down when switching tabs.
            offscreenPageLimit = 10
        }
        findViewById<TabLayout>(R.id.tabLayout).setBackgroundColor(if(MainConfigHelper.isLoggedIn()) ColorUtils.getColor(R.color.nature_main_tab_layout_background)  else Color.WHITE)
        // The strategy runs once per page on attach. It inflates a custom view and stores the
        // TabBean as its tag, and the listener below casts that tag back to TabBean.
        val tabLayoutMediator:TabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager),TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            val item: TabBean = tabBeanList[position]
            val inflater = LayoutInflater.from(this@MainActivity)
            val view = inflater.inflate(
                if (MainConfigHelper.isLoggedIn() ) R.layout.nature_main_tab_item
                else R.layout.main_tab_item, null)
            val itemIv: ImageView
            val itemTv: TextView
            itemIv = view.findViewById(R.id.main_iv_item_icon)
            itemTv = view.findViewById(com.rensaria.xydtzm.R.id.main_tv_item_name)
            itemIv.setImageResource(item.normalIconRes)
            itemTv.text = item.name
            view.tag = item
            tab.setCustomView(view)
            // Sets the starting look: position 0 gets the selected colour and the rest get the
            // unselected colour. Logged-out users also get a bold or normal typeface here; the
            // logged-in branch sets only the colour.
            val color = if (position == 0) {
                if (MainConfigHelper.isLoggedIn()) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else {
                    itemTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    Color.parseColor(StringDecoderFacade.decode(""))
                }
            } else {
                if (MainConfigHelper.isLoggedIn()) ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect) else {
                    itemTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    Color.parseColor(StringDecoderFacade.decode(""))
                }
            }
            itemTv.setTextColor(color)
        })
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are ignored, since all later steps read the view and
                // its tag.
                tab.customView?:return
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab.position, false)
                // Stored in the companion object, so it is shared by every MainActivity instance.
                currentTabIndex = tab.position
                // A non-null cast, so it throws if the custom view carries no TabBean tag.
                val tabBean = tab.customView?.getTag() as TabBean
                val fragment = tabBean.fragment
                fragment?.let{
                    if (it is BaseFragment) {
                        it.onFragmentSelected()
                    }
                    // A BaseFragment gets onFragmentSelected first, then onFragmentVisible.
                    notifyFragmentVisible(it)
                }
                selectedTabName = tab.customView?.findViewById<TextView>(com.rensaria.xydtzm.R.id.main_tv_item_name)?.text.toString()
                tab.customView?.run {
                    findViewById<ImageView>(R.id.main_iv_item_icon)?.let { imageView ->
                        imageView.setImageResource(tabBean.selectedIconRes)
                    }
                }
                val color = if (MainConfigHelper.isLoggedIn()) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else Color.parseColor(StringDecoderFacade.decode(""))
                tab.customView?.run {
                    findViewById<TextView>(R.id.main_tv_item_name)?.let { textView ->
                        textView.setTextColor(color)
                    }
                }
                // Mirrors onTabUnselected, which restores the normal icon, unselected colour and
                // normal typeface.
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                val currentFragment: Fragment? = tabBean.fragment
                when (currentFragment) {
                    is ThemeFragment -> {
                        // Opening the theme tab hides the hint dot and records through
                        // ThemeHintHelper that it was shown.
                        findViewById<ImageView>(R.id.themeHint).visibility=View.GONE
                        ThemeHintHelper.markShown()
                    }
                    is WidgetFragment -> {
                        (tabBean.fragment as WidgetFragment).onHiddenChanged(false)
                    }
                }
                // The gift view is dismissed on either mine tab, and any other tab calls
                // onGiftClicked instead.
                if (currentFragment is MineFragment || currentFragment is NatureMineFragment) {
                    NewUserGiftHelper.dismissGift()
                } else {
                    NewUserGiftHelper.onGiftClicked()
                }
                }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabBean: TabBean = tab.customView?.getTag() as TabBean

                tab.customView?.run {
                    findViewById<ImageView>(R.id.main_iv_item_icon)?.let { imageView ->
                        imageView.setImageResource(tabBean.normalIconRes)
                    }
                }
                val color = if (MainConfigHelper.isLoggedIn()) ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect) else Color.parseColor(StringDecoderFacade.decode(""))
                tab.customView?.run {
                    findViewById<TextView>(R.id.main_tv_item_name)?.let { textView ->
                        textView.setTextColor(color)
                    }
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                if (tabBean.fragment is WidgetFragment) {
                    (tabBean.fragment as WidgetFragment).onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabLayoutMediator.attach()
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()

        // Posted so it runs after the pager is attached and laid out. The pop helper shows first,
        // then selectDefaultTab may replace the tab 0 selection made just above.
        findViewById<ViewPager2>(R.id.viewPager).post {
            mainPopHelper.onResumeShow()
            selectDefaultTab()
        }
        if(MainConfigHelper.isRestrictedChannel().not()){
            // The gift view is bound only outside the restricted channel.
            NewUserGiftHelper.bindGiftView(findViewById(R.id.free_and_promotional))
        }
        checkNatureRingtone()
    }

    /**
     * 选中底部tab（主壁纸）
     */
    private fun selectMainFragmentTab() {
        // A linear search for the first MainFragment tab; -1 stays when there is none, and the
        // method returns.
        var position = -1
        for ((index, tabBean) in tabBeanList.withIndex()) {
            if (tabBean.fragment is MainFragment) {
                position = index
                break
            }
        }
        if (position < 0) return
        this.findViewById<TabLayout>(R.id.tabLayout).apply {
            getTabAt(position)?.select()
        }
        val currentFragment = tabBeanList[position].fragment
        if (currentFragment is MainFragment) {
            // Called directly on top of the notification the selection listener already sends.
            currentFragment.onFragmentVisible()
        }
    }

    /**
     * Built once by TabFragmentFactory on first access. Tab positions and currentTabIndex used
     * with this list refer to its order.
     */
    private val tabBeanList: ArrayList<TabBean> by lazy { TabFragmentFactory.buildTabs() }
    /**
     * Filled by collectFragments in tabBeanList order, non-null fragments only. Read by the pager
     * adapter and by the two page-type queries below.
     */
    val fragments = mutableListOf<Fragment>()

    /**
     * 启动时选中默认的tab项
     */
    private fun selectDefaultTab() {
        // If the index has no tab, getTabAt returns null and the selection is left unchanged.
        val defaultPosition = TabFragmentFactory.findTabIndex(tabBeanList)
        Tag.logAndToast(StringDecoderFacade.decode("")+defaultPosition)
        findViewById<TabLayout>(R.id.tabLayout).run {
            getTabAt(defaultPosition)?.select()
        }
    }

    /**
     * 展示当前页面
     */
    private fun showCurrentFragment() {
        try {
            // currentTabIndex is shared across instances and can be out of range for this list.
            // The IndexOutOfBoundsException is caught and printed.
            val currentFragment = tabBeanList[currentTabIndex].fragment
            currentFragment?.let {
                notifyFragmentVisible(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyFragmentVisible(currentFragment: Fragment) {
        if (currentFragment is BaseFragment) {
            currentFragment.onFragmentVisible()
        }
    }

    /**
     * 收集所有页面
     */
    private fun collectFragments() {
        // Appends without clearing, so each call adds the fragments again.
        for (b in tabBeanList) {
            val fragment = b.fragment
            if (fragment == null) continue
            fragments.add(fragment)
        }
    }

    /**
     * 上报
     */
    private fun reportAppEvent() {
        // Whether Alipay is installed picks the argument of the last event field.
        val isAliInstalled = PayManager.isAliInstalled()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(if (isAliInstalled) "" else "")
            )
        )
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so Back always opens the exit dialog instead of
        // finishing.
        DialogHelper.DialogBuilder(this)
            .setDialogView(ExitDialog(this))
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super.onCreate, so it runs before the base class sets up the screen.
        Tag.logAndToast(StringDecoderFacade.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgDesk4NoVip).setOnClickListener {
            // Non-VIP desk image dispatches an EventHelper through EventDispatcher2, while the VIP
            // image opens DeskAct.
            EventDispatcher2.dispatch(this@MainActivity, EventHelper())
        }
        findViewById<ImageView>(R.id.imgDesk4Vip).setOnClickListener {
            openDesk(it)
        }
        findViewById<ImageView>(R.id.imgDeskClose).setOnClickListener {
            onDeskCloseClick(it)
        }
        findViewById<ImageView>(R.id.imgDeskVipClose).setOnClickListener {
            onDeskVipCloseClick(it)
        }
        findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener {
            FeedbackHelper.openFeedback(this@MainActivity)
        }
    }

    private fun onDeskVipCloseClick(it: View) {
        // Hides only the VIP banner, but deskClosed also stops later UserInfoEvents from showing
        // either banner.
        deskClosed = true
        findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.GONE
    }

    private fun openDesk(view: View) {
        DeskAct.start(this)
    }

    private fun onDeskCloseClick(it: View) {
        deskClosed = true
        findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the increment in initData, so isAlive stays true while any instance is between
        // initData and onDestroy. The unregister matches the register at the end of initData.
        openCount--
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(p: AdRequestInfo) {
        // Each AdRequestInfo goes to the pop helper as a page change.
        mainPopHelper.onPageChanged(p)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DismissEvent) {
        mainPopHelper.dismissPop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSwitchEvent) {
        try {
            // Errors from the page switch are swallowed, so finishToActivity still runs.
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(event.page, false)
        } catch (e: Exception) {
        }
        // With false, this activity stays, and only the activities above it in the stack are
        // finished.
        ActivityUtils.finishToActivity(this@MainActivity,false)
    }

    /**
     * Sticky, so an event posted before registration is delivered when initData registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(status: TaggedAdStatus) {
        Tag.logAndToast(StringDecoderFacade.decode("") + status)
        // Removed on receipt, so the same sticky event is not redelivered to later registrations.
        EventBus.getDefault().removeStickyEvent(status)
        if (status.tag != StringDecoderFacade.decode("")) return
        // After the tag matches, only adStatus 0 or 1 go on to the insert ad. For example,
        // adStatus 2 returns here.
        if (status.adStatus != 0 && status.adStatus != 1) {
            return
        }
        Tag.logAndToast(StringDecoderFacade.decode("") + status.adStatus)
        mainPopHelper.tryShowInsertAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ev: UserInfoEvent) {
        // Checks run in order (closed, logged in, customerSwitch, device info), and any failing
        // one leaves both banners as they are.
        if (deskClosed) {
            return
        }
        if (MainConfigHelper.isLoggedIn()) {
            return
        }
        val deskOpen = AdManager.getAdConfig()?.customerSwitch == 1
        if (!deskOpen) {
            return
        }
        val devicesInfo = ev.devicesUserInfo
        if (devicesInfo == null) {
            return
        }
        // vip 0 shows the plain desk banner. Any other value, such as 1 or 2, shows the VIP banner
        // instead.
        if (devicesInfo.vip == 0) {
            findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.clDesk).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clDeskVip).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // Overwritten by each new instance, so it points to the most recent MainActivity even
        // while an older one is still open.
        instance = this
        openCount++
        deskTabVisible = true
        adManage = MainActivityAdManage(this)
        tabBeanManager = TabBeanManager()
        tabBeanManager?.attach(this)
        collectFragments()
        EventBus.getDefault().register(this)
    }


    override fun onStart() {
        super.onStart()
        resumed = true
        // Each start notifies the current page again and reports the app event, so both repeat
        // whenever the screen returns to the foreground.
        showCurrentFragment()
        reportAppEvent()

        // With no tab selected, selectedTabPosition is -1, getTabAt returns null, and the widget
        // step is skipped.
        val item = findViewById<TabLayout>(R.id.tabLayout).getTabAt(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        val tag = item?.customView?.tag
        val cell = tag as? TabBean
        if (cell != null && cell.fragment is WidgetFragment) {
            (cell.fragment as WidgetFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if(hasFocus)
            // Runs on every focus gain, for example after a dialog closes, not only the first
            // time.
            AppHelper.showFloatView(this)
    }

    companion object {
        var deskTabVisible: Boolean = false

        var currentTabIndex: Int = 0

        /** The main screen last created. */
        lateinit var instance: MainActivity

        /** How many main screens are open (created and not yet destroyed). */
        private var openCount = 0

        /** Whether a main screen is open, so a push or widget tap goes on in it instead of opening another. */
        fun isAlive(): Boolean = openCount > 0

        /**
         * Gives the same result as isAlive, from the same counter.
         */
        fun isActive(): Boolean = isAlive()
    }

    /**
     * getOrNull gives null for an index outside `fragments`, so the result is then false.
     */
    fun isMainFragmentVisible(): Boolean = fragments.getOrNull(currentTabIndex) is MainFragment

    /** Which page the bottom tabs show: 0 the wallpaper home, 1 the interact page, 2 another. */
    fun currentPageType(): Int = when (fragments.getOrNull(currentTabIndex)) {
        is MainFragment -> 0
        is InteractFragment -> 1
        else -> 2
    }

    fun refreshMainTab() {
        // Posted, so the selection runs after the TabLayout finishes its pending work, even when
        // called from outside the UI flow.
        findViewById<TabLayout>(R.id.tabLayout).post { selectMainFragmentTab() }
    }

    private fun checkNatureRingtone() {
        // 仅在这两个渠道下展示铃声入口
        if (BuildInfo.getChannel() != StringDecoderFacade.decode("") && BuildInfo.getChannel() != StringDecoderFacade.decode("")) return
        // A natureEnable of 0 leaves the entry hidden; any other value shows it and links it to
        // the ringtone page.
        if (MainConfigHelper.getRingtoneConfig().natureEnable == 0) return
        val ring: ImageView = findViewById(R.id.iv_btn_nature_video_ringtone)
        ring.visibility = View.VISIBLE
        ring.setOnClickListener {
            WebViewActivity.openRingtonePage(ring.context)
        }
    }
    /**
     * Required by MainView; page changes are handled by the tab listener instead.
     */
    override fun onPageSelected(position: Int) {}
}
