/*
 * Lets the user fill a list of custom shortcut rows and hands the complete ones to
 * ShortcutsManager. initData registers this activity with EventBus and the ShortcutsManager
 * receiver, and inflates the footer that holds the add button. bindClickListeners reads that
 * footer, so initData must have run before it. Row edits arrive through the CustomizeQuickListener
 * callbacks, which change adapter.data in place and refresh the list. On confirm, saveQuickIcons
 * turns each fully filled row into an AppInfoBean, and onDestroy undoes both registrations.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppNavigator
import unnamed.CustomizeQuickListener
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.QuickIconMessageEvent
import unnamed.StringDecoderFacade
import unnamed.ThemeHintHelper

/**
 * 用户自定义快捷方式页面
 */
class UserCustomizeQuickIconActivity : BaseActivity(), CustomizeQuickListener {

    //适配器
    private val adapter = CustomizeQuickIconAdapter(this)

    //底部加号按钮的父控件
    private var loadMoreView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_customize_quick_icon
    }

    override fun isNeedTitleBar(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()

        // Vertical list backed by the shared adapter, whose data list is indexed by position in
        // every row callback below.
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }

        //底部提示文本设置下划线
        SpanUtils.with(findViewById<TextView>(R.id.hintTextView))
            .append(StringDecoderFacade.decodeString(""))
            .setUnderline()
            .create()

        //显示操作提示引导弹窗
        showTutorial()
    }

    /**
     * Each lambda forwards to a private handler. The add button lives inside loadMoreView, so this
     * needs initData to have inflated it first, or the !! throws.
     */
    override fun bindClickListeners() {
        //关闭
        findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener { onCloseClick(this, it) }
        //确认
        findViewById<TextView>(R.id.customizeQuickIconConfirm)
            .setOnClickListener { onConfirmClick(this, it) }
        //添加图标
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView)
            .setOnClickListener { onAddIconClick(this, it) }
        //底部提示文本点击 申请快捷方式权限
        findViewById<TextView>(R.id.hintTextView)
            .setOnClickListener { onShortcutPermissionClick(this, it) }
        //操作提示引导
        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial)
            .setOnClickListener { onGuideClick(this, it) }
    }

    /**
     * 默认添加1-2个空的item数据  若已添加过数据则只补充一个空的item
     */
    override fun addEmptyItems() {
        // A list with 0 or 1 rows gets two blank rows (0 becomes 2, 1 becomes 3); a longer list
        // gets one (3 becomes 4).
        when {
            adapter.data.size <= 1 -> {
                val beans = mutableListOf<CustomizeQuickBean>().apply {
                    add(CustomizeQuickBean())
                    add(CustomizeQuickBean())
                }
                adapter.addData(beans)
            }

            else -> {
                adapter.addData(CustomizeQuickBean())
            }
        }
    }

    /**
     * The row is not removed but reset to a blank slot, so later rows keep their positions. A
     * cleared row fails isBeanComplete and is skipped on save.
     */
    override fun onItemRemoved(position: Int) {
        adapter.data[position].apply {
            appPackName = null
            appIcon = null
            appName = StringDecoderFacade.decodeString("")
            beenSelected = false

            themeAppIcon = null
            themeAppName = StringDecoderFacade.decodeString("")
        }
        // The fields were changed in place, so the adapter is told to redraw every row.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                content = StringDecoderFacade.decodeString("")
            )
        )
    }

    /**
     * Merges only the fields the incoming bean actually carries. An empty name or null icon in
     * bean leaves the current value, so partial updates, such as icon only, don't erase what was
     * set earlier.
     */
    override fun onItemChanged(position: Int, bean: CustomizeQuickBean) {
        adapter.data[position].apply {
            if (!TextUtils.isEmpty(bean.appPackName)) {
                appPackName = bean.appPackName
            }
            if (null != bean.themeAppIcon) {
                themeAppIcon = bean.themeAppIcon
            }
            if (!TextUtils.isEmpty(bean.themeAppName)) {
                themeAppName = bean.themeAppName
            }
            if (!TextUtils.isEmpty(bean.appName)) {
                appName = bean.appName
            }
            if (null != bean.appIcon) {
                appIcon = bean.appIcon
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        super.initData()
        //EventBus
        EventBus.getDefault().register(this)
        //Receiver
        ShortcutsManager.registerReceiver(this)

        //加载底部加号图标
        loadMoreView = LayoutInflater.from(this)
            .inflate(
                R.layout.layout_user_customize_quick_icon_load_more,
                null
            )
        // The footer follows the data rows, so the add button stays at the end of the list as rows
        // are appended.
        adapter.addFooterView(loadMoreView!!)

        adapter.setActivity(this)
    }

    /**
     * Mirrors the two registrations in initData. Without them, EventBus and ShortcutsManager would
     * keep delivering to a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterReceiver(this)
        super.onDestroy()
    }

    /**
     * 关闭页面
     */
    private fun onCloseClick(activity: UserCustomizeQuickIconActivity, it: View) {
        activity.finish()
    }


    /**
     * 确认按钮点击
     */
    private fun onConfirmClick(activity: UserCustomizeQuickIconActivity, view: View) {
        // The click is reported first, then the rows are validated and handed off.
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        activity.saveQuickIcons()
    }


    /**
     * 添加空的图标条目
     */
    private fun onAddIconClick(activity: UserCustomizeQuickIconActivity, view: View) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // Same rule as addEmptyItems: one or two blank rows, depending on the current row count.
        activity.addEmptyItems()
    }


    /**
     * 底部提示文本点击, 弹出申请快捷方式权限弹窗
     */
    private fun onShortcutPermissionClick(activity: UserCustomizeQuickIconActivity, view: View) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // Shows RequestShortcutPermissionDialog wrapped in the shared dialog builder.
        DialogHelper.DialogBuilder(activity)
            .setContent(RequestShortcutPermissionDialog(activity))
            .show()
    }


    /**
     * 显示操作提示引导
     */
    private fun showTutorial() {
        // While the guide dialog is up, the static tutorial entry is hidden. The dialog cannot be
        // dismissed by back or outside touch, so the user must pick an answer.
        if (ThemeHintHelper.shouldShowTutorial()) {
            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.GONE

            DialogHelper.DialogBuilder(this)
                .setCancelable(false)
                .setContent(
                    CustomizeIconDialog(this) { isSure ->
                        if (isSure) {
                            findViewById<LottieAnimationView>(R.id.guideEndAnimation).apply {
                                visibility = View.VISIBLE
                                // The listener receives this activity so it can react when the end
                                // animation finishes.
                                addAnimatorListener(TutorialAnimationListener(this@UserCustomizeQuickIconActivity))
                                playAnimation()
                            }
                        } else {
                            // If the user declines, the tutorial entry comes back so the guide can
                            // still be opened through onGuideClick.
                            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.VISIBLE
                        }
                    }
                )
                .show()
        }
    }

    /**
     * 跳转
     */
    private fun onGuideClick(activity: UserCustomizeQuickIconActivity, view: View) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        AppNavigator.openPermissionGuide(activity, true)
    }


    /**
     * 生成自定义快捷方式, 交给ShortcutsManager
     */
    private fun saveQuickIcons() {
        // Walks the data rows in order. Rows missing any of the five required fields are skipped,
        // so the result holds only complete rows, possibly none.
        val list = mutableListOf<AppInfoBean>().apply {
            adapter.data.forEach {

                //只保存这些内容都不为空的数据
                if ((!isBeanComplete(it)))
                    return@forEach

                AppInfoBean().apply {
                    // Each bean's themeId is read from the clock at the moment it is built.
                    themeId = System.currentTimeMillis()
                    // The !! is safe here because isBeanComplete has already rejected empty names
                    // and package names.
                    label = it.themeAppName!!
                    packageName = it.appPackName!!
                    // Wrapping with the activity resources lets the bitmap drawable use the screen
                    // density.
                    icon = BitmapDrawable(resources, it.themeAppIcon)
                }.also { bean -> add(bean) }
            }
        }

        //若不为空
        if (list.size >= 1) {
            // Only a non-empty list reaches ShortcutsManager. With no complete rows, a short toast
            // is shown and nothing is sent.
            ShortcutsManager.setPendingBeans(list)
        } else {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    /**
     * 检查数据的完整性
     */
    private fun isBeanComplete(bean: CustomizeQuickBean): Boolean {
        // All five checks must pass. For example, a row with a package name, theme name, theme
        // icon and app name but a null appIcon returns false and is not saved.
        if (TextUtils.isEmpty(bean.appPackName))
            return false
        if (TextUtils.isEmpty(bean.themeAppName))
            return false
        if (TextUtils.isEmpty(bean.appName))
            return false
        if (null == bean.themeAppIcon)
            return false
        if (null == bean.appIcon)
            return false
        return true
    }

    /**
     * 收到EventBus消息时上报埋点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QuickIconMessageEvent) {
        // Called on the main thread, and only while registered, between initData and onDestroy;
        // each event just reports a tracking event.
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
    }
}
