/*
 * Shows a full-screen popup after something is set, with an optional sound switch and a tabbed
 * ViewPager2 of recommendation fragments. onCreate first binds the adapter to the pager and builds
 * the lazy TabLayoutMediator, then registers listeners, then requests tabs for the scene's option
 * type. The tab reply fills two parallel lists, and the mediator is attached only after that. The
 * tab-name list is read by position both when tab views are built and when a selection is tracked.
 * Picking a recommendation dismisses the popup before forwarding the click to
 * setSuccessRecommendClickCallback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.AdDismissEvent
import unnamed.DialogShowEvent
import unnamed.EventTracker
import unnamed.RecommendClickListener
import unnamed.RecommendRepository
import unnamed.StringDecoderFacade

/**
 * The scene picks the tab request type and whether the sound switch shows and what it changes;
 * bean is handed to every recommendation fragment; activity backs the pager adapter.
 */
class SetSuccessRecommendDialog(var activity: FragmentActivity, var setSuccessScene: SetSuccessScene, var bean: BaseBean): BaseFullScreenPopupView(activity){

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_success_recommend
    }

    /**
     * Lazy because findViewById only works once the layout is inflated, so setVoiceSwitch touches
     * it during onCreate. The lambda runs once per page when attach is called, and the size guard
     * leaves a page without a custom view if no name exists at that position.
     */
    private val tabLayoutMediator by lazy {
        TabLayoutMediator(findViewById(R.id.tabLayout), findViewById(R.id.viewPager)) { tab, position ->
            if (position < currentTabNames.size && context != null) {
                val textView = currentTabNames[position]
                val tabItemView = LayoutInflater.from(context).inflate(R.layout.tab_item_set_success_recommend, null)
                tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.text = textView
                tab.customView = tabItemView
                // 第一个 tab 默认显示为选中状态
                if (position == 0) {
                    tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                    tabItemView?.findViewById<ImageView>(R.id.imgTabItem)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called after the popup has been dismissed; when null, a recommendation click only closes the
     * popup.
     */
    var setSuccessRecommendClickCallback: RecommendClickListener? = null

    /**
     * Filled together in addTabs, so the name at index i always labels fragment i.
     */
    private val currentTabNames = mutableListOf<String>()
    private val currentTabFragments = mutableListOf<Fragment>()
    private val recommendRequestHelper = RecommendRepository()

    /**
     * Built on first use; setFragments swaps in the full list before each refresh.
     */
    private val vpAdapter by lazy {
        ViewPagerFragmentAdapter(activity)
    }

    /**
     * Order matters: setVoiceSwitch sets the pager adapter that the mediator needs, and
     * initListeners registers the tab listener before setTabInfo can attach tabs.
     */
    override fun onCreate() {
        super.onCreate()
        setVoiceSwitch()
        initListeners()
        setTabInfo()
    }

    override fun onShow() {
        super.onShow()
        // Both show and dismiss events are posted only while the detail screen reports itself
        // active.
        if (DetailActivity.accessor.isActive()){
            EventBus.getDefault().post(DialogShowEvent())
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (DetailActivity.accessor.isActive()){
            EventBus.getDefault().post(AdDismissEvent())
        }
    }

    /**
     * Turns the scene into the type string sent with the tab request; any scene not listed falls
     * to the else branch.
     */
    private fun getOptionType() = when(setSuccessScene){
        SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecoderFacade.decodeString("")
        SetSuccessScene.TEXT_LOCK         -> StringDecoderFacade.decodeString("")
        SetSuccessScene.DECORATE_WALLPAPER-> StringDecoderFacade.decodeString("")
        SetSuccessScene.DESKTOP_THEME     -> StringDecoderFacade.decodeString("")
        else                              -> StringDecoderFacade.decodeString("")
    }

    companion object{
        @SuppressLint("WrongViewCast")
        @JvmStatic
        private fun SetSuccessRecommendDialog.initListeners(){
            //关闭
            findViewById<ImageView>(R.id.imgClose).setOnClickListener {
                EventTracker.trackEvent(StringDecoderFacade.decodeString(""),
                    EventTracker.buildEventParams(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
                dismiss()
            }

            // Selection logs the tab name and applies the highlighted text color and indicator.
            // Unselection restores the other color and makes the indicator INVISIBLE, so it keeps
            // its space and the tab width stays the same.
            findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    updateTabSelected(tab)
                    tab.customView?.let { customView ->
                        customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                        customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    tab.customView?.let { customView ->
                        customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                        customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            //开启声音
            findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener {
                updateVoiceSwitch(true)
                when(setSuccessScene){
                    SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setDetain(false)
                    SetSuccessScene.TEXT_LOCK -> TextLockManager.markDismissed()
                    else -> {

                    }
                }
            }
            //关闭声音
            findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener {
                updateVoiceSwitch(false)
                when(setSuccessScene){
                    SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setDetain(true)
                    SetSuccessScene.TEXT_LOCK -> TextLockManager.clearDismissed()
                    else -> {

                    }
                }
            }
        }

        @SuppressLint("WrongViewCast", "NotifyDataSetChanged")
        @JvmStatic
        private fun SetSuccessRecommendDialog.setTabInfo(){
            recommendRequestHelper.requestTabs(getOptionType()) {
                it?.apply {
                    addTabs(it)
                }
            }
        }

        @JvmStatic
        private fun SetSuccessRecommendDialog.addTabs(tabList: List<SetSuccessRecommendTabBean>){
            tabList.forEach {
                if (TextUtils.isEmpty(it.tabCode) || TextUtils.isEmpty(it.tabName)) return@forEach
                currentTabNames.add(it.tabName!!)
                //创建fragment对象
                currentTabFragments.add(SetSuccessRecommendItemFragment().apply {
                    setSource(it.tabCode!!)
                    setBean(this@addTabs.bean)
                    setScene(this@addTabs.setSuccessScene)
                    // Dismissing comes first, so the outside callback runs with the popup already
                    // closing.
                    setListener(object : RecommendClickListener{
                        override fun onRecommendClick(bean: BaseBean, option: String) {
                            this@addTabs.dismiss()
                            this@addTabs.setSuccessRecommendClickCallback?.onRecommendClick(bean, option)
                        }
                    })
                })
            }
            vpAdapter.setFragments(currentTabFragments).notifyDataSetChanged()
            tabLayoutMediator.attach()
        }

        @JvmStatic
        private fun SetSuccessRecommendDialog.updateTabSelected(tab: TabLayout.Tab){
            val selectIndex = tab.position
            val tabName = currentTabNames[selectIndex]
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""),
                EventTracker.buildEventParams(
                    StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                    null, StringDecoderFacade.decodeString(""), tabName))
        }
        @SuppressLint("CheckResult", "WrongViewCast")
        @JvmStatic
        private fun SetSuccessRecommendDialog.setVoiceSwitch(){
            // Only dynamic wallpaper and text lock show the switch. Dynamic wallpaper shows "open"
            // when its pref is not enabled, and text lock shows "open" when TextLockManager
            // reports dismissed. Every other scene hides the switch with GONE.
            when(setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoiceHint).text = StringDecoderFacade.decodeString("")
                    updateVoiceSwitch(!WallPaperModuleHelper.isPrefEnabled())
                }
                SetSuccessScene.TEXT_LOCK -> {
                    findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoiceHint).text = StringDecoderFacade.decodeString("")
                    updateVoiceSwitch(TextLockManager.isDismissed())
                }
                else ->{
                    findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.GONE
                }
            }
            // TabLayoutMediator.attach throws if the ViewPager2 has no adapter, so the adapter
            // must be set here before tabs arrive.
            findViewById<ViewPager2>(R.id.viewPager).apply {
                adapter = vpAdapter
            }
            //tab用'TabLayoutMediator与viewPager2绑定'
            tabLayoutMediator
        }

        @JvmStatic
        private fun SetSuccessRecommendDialog.updateVoiceSwitch(openSwitch: Boolean){
            if (openSwitch){
                //关闭声音按钮
                findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_un_sel)
                findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c102)
                //开启声音按钮
                findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.black))
                findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_sel)
                findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c102_s1_black)
            } else {
                //关闭声音按钮
                findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.black))
                findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_sel)
                findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c102_s1_black)
                //开启声音按钮
                findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_un_sel)
                findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c102)
            }
        }
    }
}
