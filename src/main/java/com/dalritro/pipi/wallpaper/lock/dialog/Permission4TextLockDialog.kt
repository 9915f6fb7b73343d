/*
 * Bottom popup that asks for the two grants the text lock screen needs: drawing overlays and the
 * accessibility service. Each grant has a button, and the two refresh methods repaint its
 * background, text and colour from the current state and also return that state. Tapping a button
 * for a missing grant logs an event, calls ForegroundAdTracker.enableLaunchAd, plays a voice hint
 * and sends the user to the system grant flow. When the host activity resumes, a lifecycle
 * observer checks both grants again, and once both are held the popup reports 200 to callBack and
 * closes. The observer is added in onCreate and removed in onDestroy, which also logs which grants
 * were held.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import kotlinx.android.synthetic.main.dialog_permission_for_text_lock.view.*
import unnamed.DecorateManager
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

/**
 * 文字锁屏权限弹窗
 */

class Permission4TextLockDialog(var mContext: Activity, var callBack: (Int) -> Unit) : BaseBottomPopupView(mContext) {
    //检测权限需要生命周期
    val observer: LifecycleObserver by lazy {
        // This observer is only attached when the host is an AppCompatActivity, so with a plain
        // Activity no recheck happens on resume and callBack is never called.
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Coming back from a system settings page resumes the activity, and this is where
                // a grant made there is picked up.
                checkPermissionsGranted()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registration is undone in onDestroy, so the activity stops calling into this popup after
        // it is gone.
        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        }
        // Paints both buttons from the grant state at open time, so a grant already held shows as
        // done.
        refreshAccessibilityState()
        refreshFloatPermissionState()
        tvFloatPermission.setOnClickListener {
            // Taps do nothing once overlay drawing is granted.
            if (!hasOverlayPermission()) {
                EventTracker.track(
                    eventName = StringDecoderFacade.decode(""),
                    eventBean = EventTracker.createEvent(
                        StringDecoderFacade.decode(""),
                        eventParam_1 = StringDecoderFacade.decode(""),
                        eventParam_2 = StringDecoderFacade.decode(""),
                        eventParam_3 = StringDecoderFacade.decode("")
                    )
                )

                ForegroundAdTracker.enableLaunchAd()
                VoiceHintHelper.playHint(mContext, VoiceHintHelper.SceneType.FLOAT)
                // The granted branch is empty because the resume observer repaints the buttons
                // when the user returns; only a denial shows a toast.
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoderFacade.decode(""))
                    }
                })
            }
        }
        // Same flow as the overlay button, but for the accessibility service. It has no in-app
        // result callback, so the user is sent straight to the system settings page and the result
        // is only seen on resume.
        tvAdPermission.setOnClickListener {
            //去开启服务无障碍权限
            if (!DecorateManager.isAccessibilityEnabled(mContext)) {
                EventTracker.track(
                    eventName = StringDecoderFacade.decode(""),
                    eventBean = EventTracker.createEvent(
                        StringDecoderFacade.decode(""),
                        eventParam_1 = StringDecoderFacade.decode(""),
                        eventParam_2 = StringDecoderFacade.decode(""),
                        eventParam_3 = StringDecoderFacade.decode("")
                    )
                )

                ForegroundAdTracker.enableLaunchAd()
                VoiceHintHelper.playHint(mContext, VoiceHintHelper.SceneType.ACCESSIBILITY)
                //跳转到无障碍设置页面
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
        // Closing this way never calls callBack.
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.track(
            eventName = StringDecoderFacade.decode(""),
            eventBean = EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                eventParam_1 = StringDecoderFacade.decode(""),
                eventParam_3 = StringDecoderFacade.decode("")
            )
        )
    }


    /**
     * Reads both grants once more as the popup is destroyed, which also repaints the buttons, and
     * logs one of four actions for the combination.
     */
    override fun onDestroy() {
        super.onDestroy()

        // In spite of their names, overlayPermission here holds the accessibility state and
        // videoLockViewPermission holds the overlay state.
        val overlayPermission = refreshAccessibilityState()
        val videoLockViewPermission = refreshFloatPermissionState()

        // There are four branches: both held, only accessibility, only overlay, or neither. For
        // example, accessibility on and overlay off picks the second.
        val action = if (overlayPermission && videoLockViewPermission) {
            StringDecoderFacade.decode("")
        } else if (overlayPermission) {
            StringDecoderFacade.decode("")
        } else if (videoLockViewPermission) {
            StringDecoderFacade.decode("")
        } else {
            StringDecoderFacade.decode("")
        }
        EventTracker.track(
            eventName = StringDecoderFacade.decode(""),
            eventBean = EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                eventParam_1 = StringDecoderFacade.decode(""),
                eventParam_2 = StringDecoderFacade.decode(""),
                eventParam_3 = StringDecoderFacade.decode(""),
                eventParam_4 = action
            )
        )

        if (mContext is AppCompatActivity) {
            (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_text_lock
    }

    /**
     * Runs on every resume. It repaints both buttons as a side effect and acts only when both
     * grants are present.
     */
    private fun checkPermissionsGranted() {
        val overlayPermission = refreshAccessibilityState()
        val videoLockViewPermission = refreshFloatPermissionState()

        if (overlayPermission && videoLockViewPermission) {
            // 200 is the only code sent to callBack, and it is sent before dismiss, so the caller
            // hears of success while the popup is still shown.
            callBack.invoke(200)
            dismiss()
        }
    }

    /**
     * 查询必要权限是否全部给出
     * 前者：悬浮窗
     * 后者：无障碍服务
     */
    fun isAllPermissionsGranted(): Boolean {
        // Makes the same test as checkPermissionsGranted but does not repaint the buttons.
        return (hasOverlayPermission() && DecorateManager.isAccessibilityEnabled(mContext))
    }

    private fun refreshFloatPermissionState(): Boolean {
        // If granted, the button gets a grey border and a fixed text colour; if missing, it gets
        // the theme border and the common button colour.
        val videoLockViewPermission = hasOverlayPermission()
        if (videoLockViewPermission) {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvFloatPermission.text = StringDecoderFacade.decode("")
            tvFloatPermission.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
        } else {
            tvFloatPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvFloatPermission.text = StringDecoderFacade.decode("")
            tvFloatPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return videoLockViewPermission
    }

    private fun hasOverlayPermission(): Boolean {
        var overlayPermission = true
        // Before API 23 overlay drawing needs no runtime grant, so it counts as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlayPermission = PermissionUtils.isGrantedDrawOverlays()
        }
        return overlayPermission
    }

    private fun refreshAccessibilityState(): Boolean {
        // Mirrors refreshFloatPermissionState for the accessibility button; the local named
        // overlayPermission holds the accessibility state.
        val overlayPermission = DecorateManager.isAccessibilityEnabled(mContext)
        if (overlayPermission) {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_bbbbbb)
            tvAdPermission.text = StringDecoderFacade.decode("")
            tvAdPermission.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
        } else {
            tvAdPermission.setBackgroundResource(R.drawable.bg_transparent_c21_s1_theme)
            tvAdPermission.text = StringDecoderFacade.decode("")
            tvAdPermission.setTextColor(ContextCompat.getColor(mContext, R.color.bg_common_button))
        }
        return overlayPermission
    }
}
