/*
 * Keeps one process-wide manager for an earbud configuration stored as JSON in SPUtils under
 * CONFIG_KEY. Saving the configuration starts AirpodsService, and clearing it removes the entry
 * and stops the service. On a device connection, a battery level is read reflectively from
 * BluetoothDevice and shown in an AirpodsPopView added to the WindowManager as a full-screen
 * overlay. A weak reference to that view blocks a second popup while one is alive, and the dismiss
 * listener removes the view and clears the reference. Tapping the popup marks it shown and opens
 * AirpodsMainAct with the configured widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import unnamed.StringDecoderFacade

class AirpodsManager private constructor(){

    companion object {
        @JvmField
        val CONFIG_KEY: String = StringDecoderFacade.decode("")

        /**
         * The first access from any thread creates the single instance under a lock. The private
         * constructor keeps other code from making more.
         */
        val instance: AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirpodsManager()
        }

    }

    /**
     * Null or a cleared reference means no popup is currently showing. The weak reference does not
     * keep the view alive on its own.
     */
    private var popViewRef: WeakReference<AirpodsPopView>? = null

    fun init(){

    }

    fun hasConfig(): Boolean {
        val config = SPUtils.getInstance().getString(CONFIG_KEY)
        // SPUtils returns an empty string for a missing key, so a configuration counts as present
        // only when a non-empty value was stored.
        return config.isNotEmpty()
    }

    fun getConfig(): AirpodsConfig {
        val config = SPUtils.getInstance().getString(CONFIG_KEY)
        return if (config.isNotEmpty()) {
            GsonUtils.fromJson(config, AirpodsConfig::class.java)
        } else {
            // With nothing stored, a fresh default AirpodsConfig is returned rather than parsing
            // an empty string.
            AirpodsConfig()
        }
    }

    fun saveConfig(config: AirpodsConfig) {
        val json = GsonUtils.toJson(config)
        // A later hasConfig or getConfig reads this JSON string back.
        SPUtils.getInstance().put(CONFIG_KEY, json)

        // 启动服务
        startAirpodsService()
    }

    fun clearConfig() {
        SPUtils.getInstance().remove(CONFIG_KEY)

        // 停止服务
        stopAirpodsService()
    }

    /**
     * 已有配置时启动服务
     */
    fun startServiceIfConfigured() {
        if (hasConfig()) {
            startAirpodsService()
        }
    }

    fun onDeviceConnected(device: BluetoothDevice) {
        try {
            // 通过反射调用 BluetoothDevice 的隐藏方法
            val method = device.javaClass.getMethod(StringDecoderFacade.decode(""))
            // The method is looked up with no parameters and its result is cast to Int. A missing
            // method, a failed invoke or a non-Int result throws, and the catch below handles it,
            // so no popup appears.
            val battery = method.invoke(device) as Int

            Tag.logAndToast(StringDecoderFacade.decode("") + device.name + StringDecoderFacade.decode("") + battery)

            showPopView(battery, device.name)

        } catch (e: Exception) {
            // Failures are only printed; the call returns without showing anything.
            e.printStackTrace()
        }
    }

    // 启动服务
    private fun startAirpodsService() {
        val context = MainApplication.instance
        val intent = Intent(context, AirpodsService::class.java)
        // The service is started from the application instance, so these calls do not depend on
        // any Activity being alive.
        context.startService(intent)
    }

    // 停止服务
    private fun stopAirpodsService() {
        val context = MainApplication.instance
        val intent = Intent(context, AirpodsService::class.java)
        context.stopService(intent)
    }

    private fun onPopViewClick(context: Context, config: AirpodsConfig, view: View?) {
        // 更新弹窗状态
        updatePopViewState(true)
        // 启动主界面Activity
        AirpodsMainAct.start(context.applicationContext, config.widgetCode)
    }

    /**
     * 显示PopView
     */
    private fun showPopView(battery: Int, deviceName: String) {
        // 弹窗已显示时不再重复显示
        if(popViewRef?.get()!=null){
            // A live referenced view means a popup is already on screen, so repeated connect
            // events do not stack overlays.
            return
        }
        // 显示弹窗
        val manager:WindowManager
        val context  = MainApplication.instance
        manager =  context.getSystemService(StringDecoderFacade.decode("")) as WindowManager
        val params = this.createLayoutParams()
        val popView = AirpodsPopView(context.applicationContext)

        // 获取配置数据
        val config = getConfig()
        popView.setWidgetCode(config.widgetCode)
        popView.setName(if(config.customName.isNotEmpty()) config.customName else deviceName)
        // A value of -1 is displayed as 100; any other value is passed through unchanged.
        popView.setBattery(if (battery == -1) 100 else battery,false) // 电量为-1时显示100%

        popView.setAirpodsViewClickListener(View.OnClickListener {
            onPopViewClick(context, config, it)
        })

        popView.onDismissListener = object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                // If the view was already collected or the reference cleared, nothing is removed.
                val popView = popViewRef?.get() ?: return
                manager.removeView(popView)
                popViewRef = null
            }
        }

        manager.addView(popView, params)
        popView.show()
        // The reference is set only after addView and show succeed. If addView throws, popViewRef
        // stays null and the exception reaches the catch in onDeviceConnected.
        popViewRef = WeakReference(popView)
    }

    /**
     * 更新pop视图显示状态
     */
    private fun updatePopViewState(isShown: Boolean = false) {
        // This is a no-op when no popup is referenced.
        val popView = popViewRef?.get() ?: return
        popView.setShown(isShown)
    }

    /**
     * 创建布局参数
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_PHONE.
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.flags = 2951080
        params.format = 1
        // The overlay spans the whole screen from origin 0,0.
        params.width = ScreenUtils.getScreenWidth()
        params.height = ScreenUtils.getScreenHeight()
        params.gravity = 8388659
        params.x = 0
        params.y = 0
        return params
    }

}
