/*
 * Builds the text-lock settings panel: it inflates its layout, labels each row, loads saved states
 * from TextLockManager, then wires row clicks and checkbox changes back to TextLockManager. Each
 * handler records an event through trackEvent before acting, and permission rows open system
 * screens or dialogs. Every row is an included layout, so lookups first find the row and then its
 * title, hint or checkBox child. The host can attach a close action and can call
 * updatePermissionHints again to refresh the permission rows.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean

import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 文字锁参数设置
 */
class TextLockParameterView : RelativeLayout {
    /**
     * Null when the view's context is not an Activity; the dialog handlers then fall back to
     * ActivityUtils.getTopActivity().
     */
    private var activity: Activity?=null

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
     * code construction need.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    @TargetApi(21)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Order matters: views must be inflated before any findViewById, and saved states are applied
     * before the listeners are attached, so restoring the checkboxes does not call enableTextLock,
     * markDismissed or trackEvent.
     */
    init {
        activity = context as? Activity
        initViews()
        updateSwitchStates()
        initViewEvent()
    }

    /**
     * Each checkBox and click target is looked up inside its own row, because every row reuses the
     * same child ids.
     */
    private fun initViewEvent() {
        // 开关状态变化
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { button:CompoundButton, isChecked:Boolean ->
            onAppLockSwitchChanged(button, isChecked)
        }
        // 选择应用
        findViewById<View>(R.id.selectApp).setOnClickListener { v:View ->
            onSelectAppClick(v)
        }
        // 锁屏声音变化
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { button:CompoundButton, isChecked:Boolean ->
            onLockSoundSwitchChanged(button, isChecked)
        }
        // 应用使用权限
        findViewById<View>(R.id.appUsePermission).setOnClickListener { v:View ->
            onAppUsePermissionClick(v)
        }
        // 窗口权限
        findViewById<View>(R.id.windowPermission).setOnClickListener { v:View ->
            onWindowPermissionClick(v)
        }
        // 解锁设置
        findViewById<View>(R.id.unlockSetting).setOnClickListener { v:View ->
            onUnlockSettingClick(v)
        }
        // 免打扰时间
        findViewById<View>(R.id.exemptDisturbTime).setOnClickListener { v:View ->
            onExemptDisturbTimeClick(v)
        }
    }
    /**
     * The callback stores the apps chosen in the dialog through saveLockedApps. Because the dialog
     * cannot be cancelled by back or outside touch, it only closes through its own content.
     */
    private fun onSelectAppClick(v:View) {
        trackEvent(StringDecoderFacade.decode(""))
        val context = activity?:ActivityUtils.getTopActivity()
        DialogHelper.DialogBuilder(getContext())
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContent(TextLockSelectAppDialog(context, PageTag.LOCK_SETTING_PARAMETER){data: ArrayList<AppInfoBean> ->
                TextLockManager.saveLockedApps(data)
            })
            .show()
    }
    /**
     * 应用使用权限
     */
    private fun onAppUsePermissionClick(view: View) {
        trackEvent(StringDecoderFacade.decode(""))
        // If accessibility is already enabled, the tap only records the event; otherwise it opens
        // the accessibility settings screen. The hint is not refreshed here, so
        // updatePermissionHints must be called afterwards.
        if (TextLockManager.isAccessibilityEnabled(getContext())) {
            return
        }
        DecorateManager.openAccessibilitySettings(getContext())
    }

    /**
     * 解锁设置
     */
    private fun onUnlockSettingClick(view: View) {
        trackEvent(StringDecoderFacade.decode(""))
        // The reset screen opens only after isGuideShown is true; before that, a toast is shown
        // instead.
        if (TextLockManager.isGuideShown()) {
            TextLockResetAct.start(getContext())
        } else {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    /**
     * value has a default, so most callers pass only entrance; both are forwarded into the payload
     * built by EventTracker.copy.
     */
    private fun trackEvent(entrance:String,value:String = StringDecoderFacade.decode("")){
        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.copy(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),entrance, value))
    }

    private fun initViews() {
        // attachToRoot is true, so the layout's children become children of this RelativeLayout
        // and later findViewById calls on this view can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_lock_parameter, this, true)
        // screenLockSwitch only gets a title here; no listener or saved state is bound to it in
        // this class.
        findViewById<View>(R.id.screenLockSwitch).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.appLockSwitch).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.selectApp).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.lockSoundSwitch).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.unlockSetting).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.titleExplain).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.title).text = StringDecoderFacade.decode("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.titleExplain).text = StringDecoderFacade.decode("")
    }

    /**
     * 窗口权限
     */
    private fun onWindowPermissionClick(view: View) {
        trackEvent(StringDecoderFacade.decode(""))
        // Once overlay drawing is allowed, the tap does nothing further. A grant triggers no extra
        // work in this class; a denial shows a toast.
        if (TextLockManager.canDrawOverlays()) {
            return
        }
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {}
            override fun onDenied() {
                ToastUtils.showShort(
                    StringDecoderFacade.decode("")
                )
            }
        })
    }

    /**
     * v is ignored; only the host's listener runs.
     */
    private fun onCloseClick(listener: () -> Unit, v: View) {
        listener()
    }

    // 锁屏声音变化
    private fun onLockSoundSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        trackEvent(StringDecoderFacade.decode(""))
        // Checked calls markDismissed and unchecked calls clearDismissed; updateSwitchStates reads
        // the same flag back through isDismissed.
        if (isChecked) {
            TextLockManager.markDismissed()
        } else {
            TextLockManager.clearDismissed()
        }
    }

    private fun onAppLockSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        trackEvent(StringDecoderFacade.decode(""))
        // Toggles the lock flag that updateSwitchStates restores through isTextLockEnabled.
        if (isChecked) {
            TextLockManager.enableTextLock()
        } else {
            TextLockManager.disableTextLock()
        }
    }

    /**
     * 免打扰时间
     */
    private fun onExemptDisturbTimeClick(view: View) {
        trackEvent(StringDecoderFacade.decode(""))
        val context = activity?:ActivityUtils.getTopActivity()
        // The chosen enum updates three things: the row hint shows enumName at once, time.time
        // becomes the minimum interval in milliseconds, and enumName is saved as the target.
        // getTarget returns that target later to fill the same hint when the panel is rebuilt.
        DialogHelper.DialogBuilder(getContext())
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContent(TextLockExemptDisturbTimeDialog(context
            ) { time: TextLockExemptDisturbTimeDialog.ExemptDisturbEnum ->
                findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = time.enumName
                val manager = TextLockManager
                manager.setMinIntervalMillis(time.time)
                manager.saveTarget(time.enumName)
            })
            .show()
    }

    /**
     * Uses a safe call so nothing is attached if the layout has no close image.
     */
    fun setCloseEvent(listener: () -> Unit) {
        findViewById<ImageView>(R.id.close)?.setOnClickListener { v: View ->
            onCloseClick(listener, v)
        }
    }

    // 更新权限提示文字
    fun updatePermissionHints(){
        // Each permission row shows one of two colour and text pairs, chosen from the current
        // accessibility and overlay state. Safe calls leave a row untouched if its views are
        // missing.
        if (TextLockManager.isAccessibilityEnabled(getContext())) {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoderFacade.decode("")
        } else {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoderFacade.decode("")
        }
        if (TextLockManager.canDrawOverlays()) {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text =StringDecoderFacade.decode("")
        } else {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoderFacade.decode("")
        }
        // An event is recorded on every refresh, including the first one during construction.
        trackEvent("",StringDecoderFacade.decode(""))
    }

    /**
     * Syncs the two checkboxes and the interval hint with stored state, then refreshes the
     * permission hints; it runs only from init, before any listeners exist.
     */
    private fun updateSwitchStates() {
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isTextLockEnabled()
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = TextLockManager.getTarget()
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isDismissed()
        updatePermissionHints()
    }
}
