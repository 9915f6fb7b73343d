/*
 * Draws a home-screen widget that shows the current time, the date, the Chinese weekday name and a
 * lunar date string from MyAppWidgetHelper, each in its own text view, with a click action on the
 * root view. onReceive leaves dispatch to the framework, which calls onUpdate. onUpdate calls the
 * companion's updateWidget, which builds RemoteViews from the app_widget7 layout and pushes them
 * to all instances of this provider together. onEnabled and onDisabled add and remove the number 7
 * with the helper.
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

class AppWidget7 : AppWidgetProvider() {

    /**
     * This class keeps no per-instance data, so removing single instances needs no cleanup.
     * Registration is undone only in onDisabled, when the last instance goes.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {

    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(7)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        MyAppWidgetHelper.addWidgetId(7)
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
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget7)

            // The time, date and weekday come from this one Date, and the lunar string is read
            // during the same call, so a refresh shows one consistent moment. The values stay as
            // they are until updateWidget runs again.
            val currentDate = Date()
            val timeFormat = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
            val currentTime = timeFormat.format(currentDate)
            val dateFormat = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA)
            val date = dateFormat.format(currentDate)
            val week = TimeUtils.getChineseWeek(currentDate)

            // Set the time
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightTime, currentTime)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightDate, date)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightWeek, week)
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightCalendar, MyAppWidgetHelper.getLunarDateString())
            // Bind click intent
            bindClickIntent(context, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget7::class.java)
            // Updating by ComponentName rewrites every placed AppWidget7, so each pass of
            // onUpdate's loop redraws all instances.
            appWidgetManager.updateAppWidget(thisWidget, views)
        }

        private fun bindClickIntent(context: Context, views: RemoteViews) {
            // Passes this widget's number 7 and the value 10007 to the shared helper, with the
            // root view as the click target.
            MyAppWidgetHelper
                .bindClickIntent(context, 7, StringDecoderFacade.decode(""), 10007, views, R.id.rootView)
        }
    }
}
