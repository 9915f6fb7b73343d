/*
 * Draws a widget whose layout, app_widget9, gets no runtime text. The only thing set is a click
 * action on the root view that opens an activity. The click intent names an explicit component,
 * carries a boolean extra set to true, and starts with the new-task and clear-top flags. As in the
 * other widgets, onUpdate calls updateWidget, which pushes the views to all instances of this
 * provider. onEnabled and onDisabled register and unregister the number 9 with MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import unnamed.StringDecoderFacade

class AppWidget9 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // Here you can delete the preferences by appWidgetId, if necessary
        }
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(9)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        MyAppWidgetHelper.addWidgetId(9)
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
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9)

            // Bind click intent
            bindClickIntent(context, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, AppWidget9::class.java)
            appWidgetManager.updateAppWidget(thisWidget, views)
        }

        private fun bindClickIntent(context: Context, views: RemoteViews) {
            val packageName = StringDecoderFacade.decode("")
            val className = StringDecoderFacade.decode("")
            val key = StringDecoderFacade.decode("")
            // The request code is part of a PendingIntent's identity, so 10009 keeps this widget's
            // click action apart from the other widgets' codes.
            val requestCode = 10009

            val intent = Intent(StringDecoderFacade.decode("")).apply {
                action = StringDecoderFacade.decode("")
                // Setting the component makes the intent explicit, so it goes straight to that
                // class.
                component = ComponentName(packageName, className)
                putExtra(key, true)
                // NEW_TASK is required because the activity is started from outside an activity
                // context. CLEAR_TOP closes the activities above an existing instance of the
                // target in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // FLAG_UPDATE_CURRENT makes a pending intent left from an earlier update take this
            // intent's extras, so the click carries the extra just built.
            views.setOnClickPendingIntent(
                R.id.rootView,
                PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
    }
}
