/*
 * Renders a home-screen widget showing the time, the date with its Chinese weekday, battery level,
 * storage, the Wi-Fi, mobile-data and Bluetooth state, and the device maker and model. The
 * framework calls onUpdate, which calls the companion's updateWidget. That method reads each value
 * from MyAppWidgetHelper, fills a fresh RemoteViews, binds the root click, and pushes the views to
 * every placed instance of this provider at once. onEnabled and onDisabled register and unregister
 * the number 2 with MyAppWidgetHelper, which is the same number the click binding passes.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.rensaria.xydtzm.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.StringDecoderFacade

/**
 * 实现步骤：
 *
 * 1. 使用 updateAppWidget 更新动态信息（时间、电量、系统状态等）
 * 2. 使用 bindClickIntent 统一绑定点击事件
 */
class AppWidget2 : AppWidgetProvider() {

    companion object {
        /**
         * JvmField exposes TAG to Java callers as a plain static field rather than as a getter on
         * the companion.
         */
        @JvmField
        val TAG = StringDecoderFacade.decodeString("")

        // 根布局点击事件
        private fun setRootClickIntent(context: Context, views: RemoteViews) {
            // Passes this provider's number 2, which matches onEnabled and onDisabled, and 10002,
            // which differs from the 10003 and 10004 used by the sibling providers. The binding is
            // written into views, so it has to run before updateWidget pushes them.
            MyAppWidgetHelper.bindClickIntent(
                context,
                2,
                StringDecoderFacade.decodeString(""),
                10002,
                views,
                R.id.rootView
            )
        }

        /**
         * 更新 Widget 数据
         */
        fun updateWidget(context: Context) {
            // A new RemoteViews is built on every call, so each field below must be set again on
            // every update because nothing carries over from the last one.
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget2)

            // One Date is shared by both formatters and the weekday lookup, so time, date and
            // weekday describe the same instant even when an update runs across midnight.
            val currentDate = Date()
            // Each call creates its own formatter with Locale.CHINA and a pattern from
            // StringDecoderFacade, so no SimpleDateFormat instance is shared between threads.
            val time = SimpleDateFormat(StringDecoderFacade.decodeString(""), Locale.CHINA).format(currentDate)
            val date = SimpleDateFormat(StringDecoderFacade.decodeString(""), Locale.CHINA).format(currentDate)
            val chineseWeek = TimeUtils.getChineseWeek(currentDate)

            views.setTextViewText(R.id.tvTime, time)
            // Date and weekday share one text view, joined by a single space.
            views.setTextViewText(R.id.tvDate, "$date $chineseWeek")

            val myAppWidgetHelper = MyAppWidgetHelper

            // 电池
            val batteryLevel = myAppWidgetHelper.getBatteryLevel()
            // The text is a decoded prefix, then the level, then a percent sign, so a level of 37
            // ends in "37%".
            views.setTextViewText(R.id.tvChargeNum, StringDecoderFacade.decodeString("") + (batteryLevel) + "%")
            // With a max of 100 the bar reads the level directly, so 37 fills 37 of 100. The false
            // keeps the bar determinate.
            views.setProgressBar(
                com.dalritro.pipi.wallpaper.R.id.pbCharge,
                100,
                batteryLevel,
                false
            )

            // 存储
            val storageNumText = myAppWidgetHelper.getAvailableStorageText()
            // The storage text and the storage bar come from two separate helper calls, so neither
            // is derived from the other.
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvStorageNum,
                StringDecoderFacade.decodeString("") + storageNumText
            )
            views.setProgressBar(
                com.dalritro.pipi.wallpaper.R.id.pbStorage,
                100,
                myAppWidgetHelper.getStorageUsedPercent(),
                false
            )

            // 开关状态
            val wifiText = if (myAppWidgetHelper.isWifiEnabled()) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
            // Each switch label is one of two decoded strings, chosen by a boolean read at update
            // time. The label stays as it is until the next updateWidget call.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch, wifiText)
            val mobileText = if (myAppWidgetHelper.isMobileDataAvailable()) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch, mobileText)
            val bluetoothText = if (myAppWidgetHelper.isBluetoothEnabled()) {
                StringDecoderFacade.decodeString("")
            } else {
                StringDecoderFacade.decodeString("")
            }
            // The Bluetooth label is written to the view whose id is tv41.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41, bluetoothText)

            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvModel,
                DeviceUtils.getManufacturer() + " " + myAppWidgetHelper.getDeviceModel()
            )

            // 根布局 不同的 intent
            setRootClickIntent(context, views)

            // Updating by ComponentName applies these views to every placed instance of this
            // provider, not to a single id.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(
                    ComponentName(context, AppWidget2::class.java),
                    views
                )
        }

    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each pass calls updateWidget, which targets all instances itself, so appWidgetId is not
        // read.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context)
        }
    }

    /**
     * Registers 2 with MyAppWidgetHelper. onDisabled removes the same number, so the two calls
     * must change together.
     */
    override fun onEnabled(context: Context) {
        // 第一个Widget被创建时调用
        MyAppWidgetHelper.addWidgetId(2)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Delegating to super lets AppWidgetProvider route the broadcast to onUpdate, onEnabled,
        // onDeleted and onDisabled.
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The loop has no body, so deleting a single instance leaves the helper's registration
        // alone until onDisabled runs.
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        // 当最后一个Widget被移除时调用
        MyAppWidgetHelper.removeWidgetId(2)
    }

}
