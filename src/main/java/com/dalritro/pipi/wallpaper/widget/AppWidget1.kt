/*
 * Desktop widget provider that draws the time, the date with its Chinese weekday and lunar date,
 * the battery level and the storage state into one RemoteViews. It pushes that view to every
 * instance of AppWidget1. onEnabled and onDisabled register and remove id 1 with
 * MyAppWidgetHelper. onUpdate rebuilds the views through the shared updateWidget, which other code
 * can also call without an instance.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.rensaria.xydtzm.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoderFacade

/**
 * 实现的具体的桌面小组件
 */
class AppWidget1 : AppWidgetProvider() {

    /**
     * 每删除一个已有的 widget，就会调用一次此方法
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }

    /**
     * 当该窗口小部件第一次添加到桌面时调用该方法,可以添加多次但是只第一次调用
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(1)
    }

    /**
     * 当窗口小部件第一次添加到桌面或者更新widget部件调用
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,appWidgetIds: IntArray) {
        //更新所有的窗口
        for (appWidgetId in appWidgetIds) {
            // updateWidget targets the whole AppWidget1 component, so each pass of this loop
            // pushes the same views to all instances.
            updateWidget(context)
        }
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoderFacade.decode("")

        private fun updateWidgetViews(context: Context,views: RemoteViews) {
            //点击事件
            MyAppWidgetHelper.bindClickIntent(context,1, StringDecoderFacade.decode(""),10001,views,R.id.rootView)
        }

        fun updateWidget(context: Context) {
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)
            // One Date feeds the time, day and weekday, so all three describe the same instant.
            val date = Date()
            val time = SimpleDateFormat(StringDecoderFacade.decode("")
                , Locale.CHINA).format(date)
            val day = SimpleDateFormat(StringDecoderFacade.decode(""),
                Locale.CHINA).format(date)
            val week = TimeUtils.getChineseWeek(date)
            remoteViews.setTextViewText(R.id.tvTime, time)
            // The day text, the weekday and the lunar date are joined with single spaces into one
            // line.
            remoteViews.setTextViewText(R.id.tvDate, "$day $week ${MyAppWidgetHelper.getLunarDateString()}")
            val batteryLevel = MyAppWidgetHelper.getBatteryLevel()
            // Both progress bars have a maximum of 100, so the values are read as percentages. A
            // battery level of 57 shows "57%" and fills the bar to 57 of 100.
            remoteViews.setTextViewText(R.id.tvChargeNum,"$batteryLevel%")
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge,100,batteryLevel,false)
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum,"${MyAppWidgetHelper.getAvailableStorageText()}")
            remoteViews.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage,100,MyAppWidgetHelper.getStorageUsedPercent(),false)

            updateWidgetViews(context,remoteViews)
            // This replaces the views of every widget of this provider at once, not only one id.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(ComponentName(context,AppWidget1::class.java),remoteViews)
        }
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(1)
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // The base AppWidgetProvider dispatches update, enable, disable and delete broadcasts to
        // the methods above.
        super.onReceive(context, intent)
    }

}
