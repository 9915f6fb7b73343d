/*
 * Sets up a collection widget whose items come from GirdWidgetService, and handles taps on those
 * items. For each widget id, onUpdate builds a RemoteViews with a remote adapter, an empty view
 * and a broadcast click template that points back at this provider with itemClickAction. onReceive
 * then recognises that action and shows a toast containing the position read under extraPosition.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast

import com.dalritro.pipi.wallpaper.R

import unnamed.StringDecoderFacade

class StackWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppWidgetManager.getInstance(context)
        // Only broadcasts carrying the click action get the toast; every broadcast still reaches
        // the superclass afterwards.
        if (intent.action == itemClickAction) {
            intent.getIntExtra(StringDecoderFacade.decode(""), 0)
            // This defaults to 0 when the item's intent carries no position.
            val viewIndex =  intent.getIntExtra(extraPosition, 0)
            Toast.makeText(context, StringDecoderFacade.decode("") + viewIndex, Toast.LENGTH_SHORT)
                .show()
        }
        // Passing every intent on keeps AppWidgetProvider's normal dispatch to onUpdate,
        // onDeleted, onEnabled and onDisabled working.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {// appWidgetIds 全部手机相同插件数量的id值集合
        val N = appWidgetIds.size
// Perform this loop procedure for each App Widget that belongs to this provider
        for (i in 0 until N) {
            val appWidgetId = appWidgetIds[i]
// Create an intent for the service that supplies the stack items
            val intent = Intent(context, GirdWidgetService::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), appWidgetId)
            // Encoding the intent into its own data URI makes intents that differ only in extras
            // compare unequal, so widget ids 3 and 7 get distinct adapter intents instead of
            // sharing one.
            intent.data=Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))//让每个小部件的intent各不相同
            val views =
                RemoteViews(context.packageName, R.layout.test_widget_layout)
            views.setRemoteAdapter(appWidgetId, R.id.stack_view, intent)
            // The empty view is shown while the collection has no items.
            views.setEmptyView(R.id.stack_view, R.id.empty_view)

            // 点击事件
            val clickIntentTemplate = Intent(context, StackWidgetProvider::class.java)
            clickIntentTemplate.action = itemClickAction
            clickIntentTemplate.putExtra(StringDecoderFacade.decode(""), appWidgetId)
            intent.data=Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setPendingIntentTemplate(
                R.id.stack_view,//控件id
                PendingIntent.getBroadcast(
                    context,
                    0,
                    clickIntentTemplate,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        @JvmField
        val itemClickAction = StringDecoderFacade.decode("")
        @JvmField
        val extraPosition = StringDecoderFacade.decode("")
    }
}
