/*
 * Draws a home-screen widget showing the current time and a date line that ends with the Chinese
 * weekday name, and makes its root view clickable. Broadcasts pass through onReceive to the
 * framework, which calls onUpdate. onUpdate calls the companion's updateWidget, which fills a
 * RemoteViews built from the app_widget6 layout and pushes it to every placed instance of this
 * provider at once. onEnabled and onDisabled register and unregister the number 6 with
 * MyAppWidgetHelper, so both must keep using the same value.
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

class AppWidget6 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Here you can delete the preferences by appWidgetId, if necessary
        }
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(6)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        MyAppWidgetHelper.addWidgetId(6)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            WidgetUpdater.updateWidget(context)
        }
    }

    companion object WidgetUpdater {
        @JvmField
        val TAG = StringDecoderFacade.decode("")

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget6)

            // One Date feeds the time, the date and the weekday, so all three describe the same
            // instant. The text does not advance by itself; it changes only when updateWidget runs
            // again.
            val currentDate = Date()
            val timeFormat = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
            val currentTime = timeFormat.format(currentDate)
            val dateFormat = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
            val date = dateFormat.format(currentDate)
            val week = TimeUtils.getChineseWeek(currentDate)

            // Set the time
            views.setTextViewText(R.id.tvTime, currentTime)
            // The date and the weekday share one text view, separated by a single space.
            views.setTextViewText(R.id.tvDate, "${date} ${week}")

            bindClickIntent(context, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget6::class.java)
            // Addressing the provider by ComponentName replaces the views of every AppWidget6
            // instance, not just one id.
            appWidgetManager.updateAppWidget(thisWidget, views)
        }

        private fun bindClickIntent(context: Context, views: RemoteViews) {
            // Passes this widget's number 6 and the value 10006 to the shared helper, with the
            // root view as the click target. The other widgets pass their own pairs, such as
            // 7/10007.
            MyAppWidgetHelper
                .bindClickIntent(context, 6, StringDecoderFacade.decode(""), 10006, views, R.id.rootView)
        }
    }
}
