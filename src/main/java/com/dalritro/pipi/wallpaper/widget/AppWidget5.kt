/*
 * Home-screen widget that shows the current time, the date and the Chinese weekday. It registers
 * number 5 with MyAppWidgetHelper while at least one instance exists. Every update builds one
 * RemoteViews and applies it to all instances of this provider.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.rensaria.xydtzm.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoderFacade

/** The classic 2x2 widget number 5 (preview x2_two_2): time and date; a tap opens the launcher's page for it. */
class AppWidget5 : AppWidgetProvider() {

    /**
     * Called when the first instance is placed.
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(5)
    }

    /**
     * Called when the last instance is removed.
     */
    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(5)
    }

    /**
     * The given ids are not used: updateWidget redraws every instance.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidget(context)
    }

    companion object {
        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)
            // One timestamp is used for both texts, so the time and the date can't disagree across
            // a minute or day boundary.
            val now = Date()
            views.setTextViewText(R.id.tvTime, SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA).format(now))
            views.setTextViewText(
                R.id.tvDate,
                SimpleDateFormat(StringDecoderFacade.decode(""), Locale.CHINA).format(now) + " " + TimeUtils.getChineseWeek(now)
            )
            // The tap on rootView is bound through MyAppWidgetHelper with this widget's number 5
            // and its own request code.
            MyAppWidgetHelper.bindClickIntent(context, 5, StringDecoderFacade.decode(""), 10005, views, R.id.rootView)
            // Updating by ComponentName applies the same views to every instance of AppWidget5.
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, AppWidget5::class.java), views)
        }
    }
}
