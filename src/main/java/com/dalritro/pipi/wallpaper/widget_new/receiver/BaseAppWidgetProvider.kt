/*
 * Holds the AppWidgetProvider logic shared by the sized widget providers. Subclasses supply a
 * layout, a root view id and a click PendingIntent, and onUpdate uses them to build and push
 * RemoteViews for each widget id before handing the same ids to NewAppWidgetManager. Deletion,
 * enabling, disabling and every received broadcast are also forwarded to NewAppWidgetManager, with
 * AnalyticsTracker logs tagged by the concrete class. onReceive runs the framework dispatch first,
 * so the lifecycle callbacks fire before NewAppWidgetManager.onReceive sees the intent.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import unnamed.AnalyticsTracker
import unnamed.StringDecoderFacade

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * Appends the runtime class, so each subclass logs under its own tag even though this code is
     * shared.
     */
    private val TAG = StringDecoderFacade.decodeString("") + this::class.java

    abstract fun getLayoutId(): Int

    abstract fun getRootViewId(): Int

    /**
     * Called once per widget id on every update, and the result is attached to the root view, so
     * it decides what a tap on that widget opens.
     */
    abstract fun createClickIntent(context: Context, widgetId: Int): PendingIntent

    /**
     * A null manager still builds views and intents but pushes nothing, and null ids skip the loop
     * but still reach the log call.
     */
    private fun updateWidgetViews(
        context: Context?,
        manager: AppWidgetManager?,
        ids: IntArray?
    ) {

        if (context == null) return

        if (ids != null) {
            for (widgetId in ids) {
                // A fresh RemoteViews is built for each widget because each id carries its own
                // click intent.
                val views = RemoteViews(context.packageName, getLayoutId())

                val pendingIntent = createClickIntent(context, widgetId)

                views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
                manager?.updateAppWidget(widgetId, views)
            }
        }

        // Runs after all ids are pushed, and string concatenation renders a null array or manager
        // as the text null.
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("") + ids?.joinToString(StringDecoderFacade.decodeString("")) + StringDecoderFacade.decodeString("") + manager
        )
    }

    /**
     * 更新小部件时调用
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("") + appWidgetIds?.joinToString(StringDecoderFacade.decodeString(""))
        )

        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // A null context stops here, after logging and the super call, so neither views nor
        // NewAppWidgetManager are touched.
        if (context == null) return

        updateWidgetViews(context, appWidgetManager, appWidgetIds)

        // Runs only after this class has pushed its own views, so NewAppWidgetManager gets the ids
        // once layouts and click intents are in place.
        NewAppWidgetManager.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * 当此应用小部件的一个或多个实例已从主机中删除时调用
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("") + appWidgetIds.joinToString(StringDecoderFacade.decodeString(""))
        )

        // Only forwards the removed ids and leaves RemoteViews alone.
        NewAppWidgetManager.onWidgetsRemoved(context, appWidgetIds)
    }

    /**
     * 当应用小部件的第一个实例创建时调用
     */
    override fun onEnabled(context: Context) {
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        // Delegates first-instance setup to NewAppWidgetManager with the provider's context.
        NewAppWidgetManager.onApplicationCreate(context)
    }

    /**
     * 当此应用小部件的最后一个实例从主机中删除时调用
     */
    override fun onDisabled(context: Context) {
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        NewAppWidgetManager.onApplicationCreate(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive dispatches the standard widget actions to onUpdate, onDeleted,
        // onEnabled, onDisabled and onRestored, so those run before the null checks below.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return

        // Every non-null broadcast is passed on, including the lifecycle actions already
        // dispatched above, so NewAppWidgetManager.onReceive sees those too.
        NewAppWidgetManager.onReceive(context, intent)
    }

    /**
     * 实现此方法以从包含小部件数据的备份中恢复小部件实例。
     */
    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("")
        )
        AnalyticsTracker.log(
            TAG,
            StringDecoderFacade.decodeString("") + oldWidgetIds?.joinToString(StringDecoderFacade.decodeString("")) + StringDecoderFacade.decodeString("") + newWidgetIds?.joinToString(
                StringDecoderFacade.decodeString("")
            )
        )
        // Only logs both id arrays before the default handling, and no widget records are remapped
        // here.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

}
