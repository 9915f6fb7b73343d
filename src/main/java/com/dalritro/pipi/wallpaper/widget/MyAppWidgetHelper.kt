/*
 * Singleton helpers that supply widget content and store widget IDs. Device readings such as
 * battery, radios, storage, model and lunar date are taken on demand. Battery level and
 * free-storage text need a Context from the weak reference set by initialize or setContextRef, and
 * they fall back to 0 or "" without one. Widget IDs are kept as JSON in SPUtils under storageKey,
 * and the whole config is rewritten on each change. startTimerUpdate refreshes AppWidget1 to
 * AppWidget8 on the main thread.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

import unnamed.LunarCalendar
import unnamed.StringDecoderFacade
import unnamed.WidgetConfig

/**
 * 桌面小部件 工具方法类
 **/
object MyAppWidgetHelper {
    /**
     * This is a weak reference, so holding it here does not keep the Context alive, and get() can
     * return null once the Context is collected.
     */
    private var contextRef: WeakReference<Context>? = null
    private val storageKey: String = StringDecoderFacade.decodeString("")

    /**
     * 初始化，传入 Application 上下文
     */
    fun initialize(application: Application) {
        contextRef = WeakReference(application)
        refreshContext()
    }

    fun refreshContext() {
        contextRef?.let {
        }
    }

    //注入其他context
    fun setContextRef(contextRef: WeakReference<Context>?) {
        // The stored reference is replaced outright, and passing null makes the Context-dependent
        // helpers return their defaults.
        MyAppWidgetHelper.contextRef = contextRef
    }

    //获取context
    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    /**
     * 获取当前手机充电百分比（0~100）
     */
    fun getBatteryLevel(): Int {
        if (contextRef != null) {
            // With a null receiver, registerReceiver only returns the current sticky Intent for
            // the filter, or null, and leaves nothing registered that would need unregistering.
            val batteryStatus = getContextRef()?.get()?.registerReceiver(
                null,
                IntentFilter(StringDecoderFacade.decodeString(""))
            )
            val level = batteryStatus?.getIntExtra(StringDecoderFacade.decodeString(""), 0) ?: 0
            val scale = batteryStatus?.getIntExtra(StringDecoderFacade.decodeString(""), 100) ?: 100
            // Integer percentage, for example level 45 with scale 50 gives 45*100/50 = 90. With no
            // Intent, the defaults 0 and 100 give 0.
            return level * 100 / scale
        }
        return 0
    }


    /**
     * 获取当前蓝牙开启状态
     */
    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter.isEnabled
    }

    /**
     * 获取 wifi 开启状态
     */
    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

    /**
     * 获取移动数据连接状态
     */
    fun isMobileDataAvailable(): Boolean {
        val hasSimCard = PhoneUtils.isSimCardReady()
        val mobileDataEnabled = NetworkUtils.getMobileDataEnabled()
        return hasSimCard && mobileDataEnabled
    }

    /**
     * 获取当前手机型号
     */
    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    /**
     * 获取农历今年剩余天数
     */
    fun getDaysLeftInYear(): Int {
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone(StringDecoderFacade.decodeString(""))
        }
        // MONTH is 0-based in Calendar, so 1 is added before today's Gregorian date is converted
        // to a lunar year, month and day.
        val (lYear, lMonth, lDay) = LunarCalendar.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )

        // Starts with the days left in the current lunar month, excluding today, then adds each
        // later month up to 12. For example, day 10 of a 30-day month 11 gives 20 plus the length
        // of month 12.
        var count = LunarCalendar.daysInLunarMonth(lYear, lMonth) - lDay
        for (month in lMonth + 1..12) {
            count += LunarCalendar.daysInLunarMonth(lYear, month)
        }
        return count
    }

    /**
     * 获得农历月日
     */
    fun getLunarDateString(): String {
        val calendar = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone(StringDecoderFacade.decodeString(""))
        }
        val (_, lMonth, lDay) = LunarCalendar.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
        return StringDecoderFacade.decodeString("") + LunarCalendar.monthName(lMonth, false) + LunarCalendar.dayName(lDay)
    }

    /**
     * 获得存储使用容量占比
     */
    fun getStorageUsedPercent(): Int {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong

            // The used share is (total - available) / total, computed in doubles and then
            // truncated, so 1000 blocks with 250 available gives 75. Any exception gives 0.
            val total = totalBlocks.toDouble()
            val available = availableBlocks.toDouble()
            ((((total - available) / total) * 100)).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获得可用存储容量
     */
    fun getAvailableStorageText(): String? {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // Free bytes are the block size times the available blocks. With no stored Context the
            // call throws inside the try, and the result is "".
            val availableBytes = blockSize * availableBlocks
            Formatter.formatFileSize(contextRef?.get()!!, availableBytes)
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * 点击桌面小部件 跳转至启动器 的对应页面
     * @param launcherViewType 启动器页面类型
     * 通过Intent传递给启动器
     */
    fun bindClickIntent(context: Context, launcherViewType: Int, launcherTabId: String, widgetId: Int, remoteViews: RemoteViews, rootLayoutId: Int) {
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringDecoderFacade.decodeString(""), launcherViewType)
            putExtra(StringDecoderFacade.decodeString(""), launcherTabId)
        }

        // Using widgetId as the request code keeps a separate PendingIntent for each widget.
        // FLAG_UPDATE_CURRENT puts the new extras into an existing one, so rebinding changes the
        // target page.
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        remoteViews.setOnClickPendingIntent(rootLayoutId, pendingIntent)
    }


    /**
     * 加载全局桌面小部件配置
     */
    private fun loadConfig(): WidgetConfig {
        // A missing or empty stored value gives a fresh WidgetConfig, so adding and removing IDs
        // work before anything has been saved.
        val json = SPUtils.getInstance().getString(storageKey)
        return if (TextUtils.isEmpty(json)) {
            WidgetConfig()
        } else {
            GsonUtils.fromJson(json, WidgetConfig::class.java)
        }
    }

    /**
     * 添加一个 Widget ID
     */
    fun addWidgetId(widgetId: Int) {
        val config = loadConfig()
        config.ids.add(widgetId)
        SPUtils.getInstance().put(storageKey, GsonUtils.toJson(config))
    }

    /**
     * 删除一个 Widget ID
     */
    fun removeWidgetId(widgetId: Int) {
        val config = loadConfig()
        // Removing an absent ID leaves the IDs unchanged, but the config is still written back.
        config.ids.remove(widgetId)
        SPUtils.getInstance().put(storageKey, GsonUtils.toJson(config))
    }


    /**
     * 定时更新所有桌面widget
     */
    fun startTimerUpdate() {
        // Runs on the main thread and silently skips the refresh when no Context is stored or it
        // has been collected.
        runOnMain {
            getContextRef().let { weakref ->
                weakref?.get().let { context ->
                    if (context != null) {
                        Tag.logAndToast(StringDecoderFacade.decodeString(""))
                        // Here 1 to 8 select widget classes in updateAppWidgetById and are not
                        // AppWidgetManager IDs.
                        for (i in 1..8) updateAppWidgetById(context, i)
                    }
                }
            }
        }
    }

    /**
     * 对某个桌面小部件进行刷新
     */
    fun updateAppWidgetById(context: Context, widgetId: Int) {
        // A number outside 1..8 matches no branch, so nothing is refreshed.
        when (widgetId) {
            1 -> AppWidget1.updateWidget(context)
            2 -> AppWidget2.updateWidget(context)
            3 -> AppWidget3.updateWidget(context)
            4 -> AppWidget4.updateWidget(context)
            5 -> AppWidget5.updateWidget(context)
            6 -> AppWidget6.updateWidget(context)
            7 -> AppWidget7.updateWidget(context)
            8 -> AppWidget8.updateWidget(context)
        }
    }

}
