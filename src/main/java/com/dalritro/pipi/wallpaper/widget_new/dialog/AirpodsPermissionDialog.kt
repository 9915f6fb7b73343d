/*
 * Shows a bottom popup where the user grants Bluetooth-connect and draw-over-other-apps
 * permissions, with each row's status restyled by applyStatusStyle. onAttach registers a lifecycle
 * observer on the hosting AppCompatActivity and onDismiss removes it, so every ON_START re-checks
 * both permissions after the user returns from system screens. Tapping an open button logs a stat
 * event and then starts the Bluetooth or overlay request. The settings button shows only once
 * overlay permission holds; it reports 0 through resultCallback and closes the popup. onShow and
 * onDismiss each log one event too.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppNavigator
import unnamed.Callback3
import unnamed.DelayUtils
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

/**
 * Airpods 权限申请的弹框
 */
@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(context: Context, private val titleText: String = "", private val subtitleText: String = "",
                              private val detailText: String = "",
                              private val resultCallback: Callback3<Int>) :
    BaseBottomPopupView(context) {

    // 回到前台时刷新权限状态
    private val lifecycleObserver = object : LifecycleObserver {
        // Adding an observer to an already started activity replays ON_START at once, so this also
        // paints the first state. When the host is not an AppCompatActivity, this never runs and
        // the rows are not refreshed.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateBluetoothRow()
            updateWindowRow()
        }
    }

    /**
     * Before Android 12 (API 31), BLUETOOTH_CONNECT is not a runtime permission, so older systems
     * count as granted.
     */
    private fun isLegacyBluetoothSdk(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    /**
     * Granted rows lose their background and use white text. Ungranted rows get the rounded white
     * background and a parsed text color, which makes them look like tappable buttons.
     */
    private fun applyStatusStyle(isGranted: Boolean, view: TextView) {
        if (isGranted) {
            view.text = StringDecoderFacade.decodeString("")
            view.background = null
            view.setTextColor(Color.WHITE)
        } else {
            view.text = StringDecoderFacade.decodeString("")
            view.setBackgroundResource(R.drawable.bg_white_c14)
            view.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
        }
    }

    /**
     * Every event carries the dialog's title, subtitle and detail texts as adState, strongParam5
     * and strongParam3. Callers pass only the per-action fields.
     */
    private fun sendStatEvent(
        strongParam1: String, strongParam2: String = StringDecoderFacade.decodeString(""), strongParam4: String = "", strongParam6: String = "", strongParam7: String = StringDecoderFacade.decodeString("")
    ) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),

                strongParam7 = strongParam7,

                strongParam6 = strongParam6,

                strongParam1 = strongParam1,

                strongParam2 = strongParam2,

                strongParam3 = detailText,

                adState = titleText,

                strongParam4 = strongParam4,

                strongParam5 = subtitleText,
            )
        )
    }

    /**
     * 更新蓝牙权限的状态显示
     */
    private fun updateBluetoothRow() {
        val isGranted = isLegacyBluetoothSdk() || PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)
        val tvOpen = findViewById<TextView>(R.id.tvBluetoothOpen)
        applyStatusStyle(isGranted, tvOpen)
        // The settings guide link shows only while Bluetooth is missing and opens the app
        // settings.
        findViewById<TextView>(R.id.tvBluetoothGuide).visibility = if (isGranted) View.GONE else View.VISIBLE
    }

    /**
     * 更新浮窗权限的状态显示
     */
    private fun updateWindowRow() {
        val isGranted = hasOverlayPermission()
        val tvOpen = findViewById<TextView>(R.id.tvWindowOpen)
        applyStatusStyle(isGranted, tvOpen)
        // The confirm button depends on overlay permission alone; Bluetooth state does not gate
        // it.
        findViewById<AddWidgetButton>(R.id.abSetting).visibility = if (isGranted) View.VISIBLE else View.GONE
    }

    private fun hasOverlayPermission(): Boolean {
        // Below API 23, overlay permission is granted at install, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * Each click handler re-checks permission at tap time rather than trusting the row's last
     * rendered state.
     */
    override fun onAttach() {
        // 添加生命周期监听
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvBluetoothOpen).setOnClickListener {
            // A tap on an already granted row does nothing and logs nothing.
            if (isLegacyBluetoothSdk() || PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) return@setOnClickListener
            // strongParam6 records whether overlay permission was already held when Bluetooth was
            // requested.
            sendStatEvent(
                strongParam1 = StringDecoderFacade.decodeString(""),
                strongParam4 = StringDecoderFacade.decodeString(""),
                strongParam6 = if (hasOverlayPermission()) StringDecoderFacade.decodeString("") else ""
            )
            DelayUtils.openBluetooth(context, 200)
        }
        findViewById<TextView>(R.id.tvWindowOpen).setOnClickListener {
            if (hasOverlayPermission()) return@setOnClickListener
            // The early return above means overlay permission is absent here, so strongParam6
            // normally evaluates to empty.
            sendStatEvent(
                strongParam1 = StringDecoderFacade.decodeString(""),
                strongParam4 = StringDecoderFacade.decodeString(""),
                strongParam6 = if (hasOverlayPermission()) StringDecoderFacade.decodeString("") else ""
            )
            ForegroundAdTracker.enableLaunchAd()
            // onGranted does nothing because the ON_START observer refreshes the rows when the
            // user comes back. On denial, a short toast is shown.
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {}
                override fun onDenied() {
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                }
            })
        }
        findViewById<TextView>(R.id.tvBluetoothGuide).setOnClickListener { AppNavigator.openSettings(context) }
        // Overlay permission is checked again before resultCallback receives 0. The callback runs
        // before dismiss, while the popup is still showing.
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            if (hasOverlayPermission()) {
                resultCallback.call(0)
                dismiss()
            }
        }
    }

    override fun onShow() {
        // The open event leaves strongParam1 empty, and strongParam6 notes whether overlay was
        // already granted on show.
        super.onShow()

        sendStatEvent(
            strongParam1 = "",
            strongParam2 = StringDecoderFacade.decodeString(""),
            strongParam4 = StringDecoderFacade.decodeString(""),
            strongParam6 = if (hasOverlayPermission()) StringDecoderFacade.decodeString("") else ""
        )
    }

    /**
     * The observer is removed before teardown so a later ON_START cannot touch views of a
     * dismissed popup. The close event is logged afterwards with the permission state at that
     * moment.
     */
    override fun onDismiss() {
        // 移除生命周期监听
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        }

        super.onDismiss()

        sendStatEvent(
            strongParam1 = StringDecoderFacade.decodeString(""),
            strongParam2 = StringDecoderFacade.decodeString(""),
            strongParam4 = StringDecoderFacade.decodeString(""),
            strongParam6 = if (hasOverlayPermission()) StringDecoderFacade.decodeString("") else ""
        )
    }

    /**
     * This layout must contain close, tvBluetoothOpen, tvBluetoothGuide, tvWindowOpen and
     * abSetting. Otherwise the findViewById calls return null and the handlers fail.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_airpods_permission

}
