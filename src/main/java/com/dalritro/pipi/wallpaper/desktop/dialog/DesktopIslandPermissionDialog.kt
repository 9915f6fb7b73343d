/*
 * Shows a bottom popup that walks the user through granting the overlay permission and the
 * accessibility service, with guide links for each. onCreate registers a lifecycle observer on the
 * host activity, and onDismiss removes it. While the dialog is open, each ON_START of the host
 * re-renders both permission buttons from the live permission state. The Next button invokes the
 * listener only when both permissions are held. Clicks, creation and dismissal each report a
 * tracking event that carries the constructor's activityEnter, orderId and objectState.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.AppNavigator
import unnamed.DecorateManager
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

class DesktopIslandPermissionDialog(
    var mContext: AppCompatActivity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = "",
    val listener: () -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * Runs on every ON_START of the host activity, so coming back from a settings screen re-reads
     * both permissions and restyles the buttons.
     */
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshAccessibleState()
            refreshFloatState()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_desktop_island_permission
    }

    override fun onCreate() {
        // Passes an empty action and an explicit category in place of the default.
        trackEvent("", StringDecoderFacade.decode(""))
        // Paired with removeObserver in onDismiss, so the activity's lifecycle stops calling into
        // this dialog after it closes.
        mContext.lifecycle.addObserver(observer)
        initClickListeners()
    }

    // 事件处理方法
    companion object {
        /**
         * The handlers are private extension functions in the companion, so they can reach the
         * dialog's private members while being called on a dialog instance.
         */
        private fun DesktopIslandPermissionDialog.onCloseClick(view: View) {
            this.dismiss()
        }

        /**
         * The click is always tracked, but a request is made only when the permission is missing.
         * onGranted is empty because the button is only restyled by the ON_START observer.
         */
        private fun DesktopIslandPermissionDialog.onFloatClick(view: View) {
            trackEvent(StringDecoderFacade.decode(""))
            if (!hasOverlayPermission()) {
                ForegroundAdTracker.enableLaunchAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoderFacade.decode(""))
                    }
                })
            }
        }

        /**
         * Tracks the click, then opens the accessibility settings only when the service is not yet
         * enabled.
         */
        private fun DesktopIslandPermissionDialog.onAccessibleClick(view: View) {
            trackEvent(StringDecoderFacade.decode(""))
            if (!DecorateManager.isAccessibilityEnabled(mContext)) { // 开启无障碍服务
                ForegroundAdTracker.enableLaunchAd()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }

        private fun DesktopIslandPermissionDialog.onFloatGuideClick(view: View) {
            AppNavigator.openFloatGuide(context)
        }

        private fun DesktopIslandPermissionDialog.onAccessibleGuideClick(view: View) {
            AppNavigator.openAccessibilityGuide(context)
        }

        /**
         * Both checks must pass. The listener runs before dismiss, so it executes while the dialog
         * is still showing, and dismiss then triggers the onDismiss state report.
         */
        private fun DesktopIslandPermissionDialog.onNextClick(view: View) {
            trackEvent(StringDecoderFacade.decode(""))
            if (DecorateManager.isAccessibilityEnabled(mContext)
                && hasOverlayPermission()
            ) {
                listener.invoke()
                this.dismiss()
            } else {
                ToastUtils.showShort(StringDecoderFacade.decode(""))
            }
        }

        /**
         * When the service is enabled, the button gets the bbbbbb-named background and stops
         * taking clicks, and the method returns true. Otherwise it gets the 28d4cf-named
         * background, stays clickable and returns false.
         */
        private fun DesktopIslandPermissionDialog.refreshAccessibleState(): Boolean {
            // 无障碍
            return if (DecorateManager.isAccessibilityEnabled(context)) {
                // 是否已打开无障碍
                findViewById<TextView>(R.id.tvAccessible).let {
                    it.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    it.text = StringDecoderFacade.decode("")
                    it.isClickable = false
                }
                true
            } else {
                findViewById<TextView>(R.id.tvAccessible).let {
                    it.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    it.text = StringDecoderFacade.decode("")
                    it.isClickable = true
                }
                false
            }
        }

        /**
         * Same styling rule as refreshAccessibleState, applied to the overlay button and driven by
         * hasOverlayPermission.
         */
        private fun DesktopIslandPermissionDialog.refreshFloatState(): Boolean {
            // 悬浮窗
            return if (hasOverlayPermission()) {
                findViewById<TextView>(R.id.tvFloat).let {
                    it.setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    it.text = StringDecoderFacade.decode("")
                    it.isClickable = false
                }
                true
            } else {
                findViewById<TextView>(R.id.tvFloat).let {
                    it.setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
                    it.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                    it.text = StringDecoderFacade.decode("")
                    it.isClickable = true
                }
                false
            }
        }
    }

    // 初始化点击监听器
    private fun initClickListeners() {
        // Captures the dialog so each lambda calls the companion extension on this instance
        // explicitly.
        val dialog = this
        findViewById<ImageView>(R.id.close).setOnClickListener { dialog.onCloseClick(it) }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { dialog.onFloatClick(it) }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { dialog.onAccessibleClick(it) }
        findViewById<TextView>(R.id.tvFloatGuide).setOnClickListener { dialog.onFloatGuideClick(it) }
        findViewById<TextView>(R.id.tvAccessibleGuide).setOnClickListener { dialog.onAccessibleGuideClick(it) }
        findViewById<TextView>(R.id.next).setOnClickListener { dialog.onNextClick(it) }
    }

    // 检查悬浮窗权限
    private fun hasOverlayPermission(): Boolean {
        // Below API 23 the overlay permission is not checked at runtime, so it counts as granted.
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.isGrantedDrawOverlays()
    }

    // 事件埋点
    private fun trackEvent(action: String, category: String = StringDecoderFacade.decode(""), detail: String = "") {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildTrackParams(
                StringDecoderFacade.decode(""), eventName = StringDecoderFacade.decode(""),
                action = action, category = category, detail = detail,
                object_state = objectState,
                activityEnter = activityEnter,
                orderId = orderId
            )
        )
    }

    override fun onDismiss() {
        // Reports the permission state while the dialog is still attached, before the observer is
        // removed and the base dismissal runs.
        showGuideIfNeeded()
        mContext.lifecycle.removeObserver(observer)
        super.onDismiss()
    }

    // 按当前权限状态上报埋点
    private fun showGuideIfNeeded() {
        val isAccessibilityEnabled = DecorateManager.isAccessibilityEnabled(mContext)
        val hasOverlayPermission = hasOverlayPermission()

        // Exactly one of four events is reported, and the both-granted case is tested first. For
        // example, overlay granted with accessibility off skips the first branch and lands on the
        // second, and neither granted falls to else.
        when {
            isAccessibilityEnabled && hasOverlayPermission -> trackEvent(StringDecoderFacade.decode(""), detail = StringDecoderFacade.decode(""))
            hasOverlayPermission -> trackEvent(StringDecoderFacade.decode(""), detail = StringDecoderFacade.decode(""))
            isAccessibilityEnabled -> trackEvent(StringDecoderFacade.decode(""), detail = StringDecoderFacade.decode(""))
            else -> trackEvent(StringDecoderFacade.decode(""), detail = StringDecoderFacade.decode(""))
        }
    }

}
