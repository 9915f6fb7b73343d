/*
 * Walks the user through three permissions for the charging screen: drawing overlays (type 0),
 * showing on the lock screen (type 1) and popping up from the background (type 2). Overlay
 * permission is requested directly. The other two open the app's system settings page and store
 * their type in pendingPermissionType, and onStart then shows a CheckPermissionDialog asking
 * whether it was enabled. Each confirmed grant goes through updatePermissionUi, which swaps the
 * button for a check mark and saves the flags through ChargeManager. On destroy the ChargeManager
 * listener may be notified, and it is then cleared.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

/**
 * 充电所需权限的设置页面
 */
class PermissionForChargeActivity : BaseActivity() {

    private val cachedViews = mutableMapOf<Int, View>()

    /**
     * A null result from findViewById is not cached, so the lookup is retried on the next call.
     */
    override fun findCachedView(viewId: Int): View? {
        return cachedViews[viewId] ?: findViewById<View>(viewId)?.also {
            cachedViews[viewId] = it
        }
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    /**
     * -1 means no settings round trip is pending; 1 or 2 is the type handed to the dialog when the
     * user returns.
     */
    var pendingPermissionType: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_for_charge
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // 点击一级页面 返回btn
        (findCachedView(R.id.imgBack) as ImageView).setOnClickListener(View.OnClickListener {
            finish()
        })

        // 点击打开-开启悬浮窗权限
        (findCachedView(R.id.tvOpenFloatPermission) as TextView).setOnClickListener {
            // The overlay request reports back through its callback, so clearing the pending type
            // keeps onStart from asking again.
            pendingPermissionType = -1
            // Below API 23 the click does nothing here, since refreshPermissionStatus already
            // shows overlay drawing as granted on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ForegroundAdTracker.enableLaunchAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        EventTracker.trackEvent(
                            StringDecoderFacade.decodeString(""),
                            EventTracker.buildEvent(
                                eventName = StringDecoderFacade.decodeString(""),
                                page = StringDecoderFacade.decodeString(""),
                                location = StringDecoderFacade.decodeString(""),
                                evtSource = StringDecoderFacade.decodeString(""),
                            )
                        )
                        updatePermissionUi(0)
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(
                            StringDecoderFacade.decodeString("")
                        )
                    }
                })
            }
        }

        // 点击打开-开启锁屏显示权限
        (findCachedView(R.id.tvOpenLockShow) as TextView).setOnClickListener {
            // The settings page returns no result, so the type is remembered for onStart to ask
            // the user.
            pendingPermissionType = 1
            ForegroundAdTracker.enableLaunchAd()
            PermissionUtils.launchAppDetailsSettings()
        }

        // 点击打开-开启后台弹出权限
        (findCachedView(R.id.tvOpenPop) as TextView).setOnClickListener {
            pendingPermissionType = 2
            ForegroundAdTracker.enableLaunchAd()
            PermissionUtils.launchAppDetailsSettings()
        }
    }

    override fun reportPageShow() {
        super.reportPageShow()
        EventTracker.trackEvent(StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(eventName = StringDecoderFacade.decodeString(""),
                page = StringDecoderFacade.decodeString(""),
                evtSource = StringDecoderFacade.decodeString("")))
    }

    /**
     * Example: with overlay drawing granted, lockShowPermission stored true and
     * backgroundPopPermission false, only updatePermissionUi(0) and (1) run, so the background
     * button stays visible. Each call saves the state again.
     */
    override fun refreshPermissionStatus() {
        super.refreshPermissionStatus()
        val permissionState =  ChargeManager.getPopPermissionState()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            updatePermissionUi(0)
        }
        if (permissionState.lockShowPermission) {
            updatePermissionUi(1)
        }
        if (permissionState.backgroundPopPermission) {
            updatePermissionUi(2)
        }
    }

    override fun onStart() {
        super.onStart()
        // 从系统设置页返回时弹出确认框
        if (pendingPermissionType != -1) {
            // Only result 1 counts as a grant. The tracked event depends on whether the type is 1
            // or 2, and updatePermissionUi then records and saves the flag.
            DialogHelper.DialogBuilder(this)
                .setDialog(CheckPermissionDialog(this, pendingPermissionType)
                    .withCallBack(object : CheckPermissionDialog.ChoiceCallback() {
                        override fun onChoice(type: Int, result: Int) {
                            if (result == 1) {
                                if (type == 1) {
                                    EventTracker.trackEvent(
                                        StringDecoderFacade.decodeString(""),
                                        EventTracker.buildEvent(
                                            eventName = StringDecoderFacade.decodeString(""),
                                            page = StringDecoderFacade.decodeString(""),
                                            location = StringDecoderFacade.decodeString(""),
                                            evtSource = StringDecoderFacade.decodeString(""),
                                        )
                                    )
                                } else if (type == 2) {
                                    EventTracker.trackEvent(
                                        StringDecoderFacade.decodeString(""),
                                        EventTracker.buildEvent(
                                            eventName = StringDecoderFacade.decodeString(""),
                                            page = StringDecoderFacade.decodeString(""),
                                            location = StringDecoderFacade.decodeString(""),
                                            evtSource = StringDecoderFacade.decodeString(""),
                                        )
                                    )
                                }
                                updatePermissionUi(type)
                            }
                        }
                    }))
                .show()
            // Reset right after the dialog is shown, so a later onStart without a new settings
            // trip does not ask again.
            pendingPermissionType = -1
        }
    }

    /**
     * 更新权限界面ui
     * @param type Int
     */
    fun updatePermissionUi(type: Int) {
        // Reads the stored state and sets the flag for types 1 and 2. Type 0 changes only the UI,
        // because overlay permission is queried from the system. The state is saved for every
        // type, so an unknown type just re-saves it unchanged.
        val permissionState = ChargeManager.getPopPermissionState()
        when (type) {
            0 -> {
                (findCachedView(R.id.tvOpenFloatPermission) as TextView).visibility = View.GONE
                (findCachedView(R.id.imgOpenFloatOk) as ImageView).visibility = View.VISIBLE
            }
            1 -> {
                (findCachedView(R.id.tvOpenLockShow) as TextView).visibility = View.GONE
                (findCachedView(R.id.imgOpenLockOk) as ImageView).visibility = View.VISIBLE
                permissionState.lockShowPermission = true
            }
            2 -> {
                (findCachedView(R.id.tvOpenPop) as TextView).visibility = View.GONE
                (findCachedView(R.id.imgOpenPopOk) as ImageView).visibility = View.VISIBLE
                permissionState.backgroundPopPermission = true
            }
        }
        ChargeManager.saveChargeSettings(permissionState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is notified only on API 23 and above, when overlay drawing is granted and
        // both saved flags are true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionState = ChargeManager.getPopPermissionState()
            if (PermissionUtils.isGrantedDrawOverlays() && permissionState.backgroundPopPermission) {
                if (permissionState.lockShowPermission) {
                    ChargeManager.getListener()?.onChanged()
                }
            }
        }
        // Cleared on every destroy, whether or not the listener was notified.
        ChargeManager.setListener(null)
    }
}
