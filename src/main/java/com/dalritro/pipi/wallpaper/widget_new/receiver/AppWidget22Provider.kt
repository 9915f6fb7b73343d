/*
 * Supplies the shared widget provider with the new_widget_default_2_2 layout and a click intent
 * that opens AppWidgetSelectAct for the tapped widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import unnamed.StringDecoderFacade

class AppWidget22Provider : BaseAppWidgetProvider() {

    override fun getLayoutId(): Int {
        return R.layout.new_widget_default_2_2
    }

    override fun getRootViewId(): Int {
        return com.rensaria.xydtzm.R.id.rootView
    }

    override fun createClickIntent(context: Context, widgetId: Int): PendingIntent {
        // Offsetting the widget id by 1000 gives each widget a distinct request code (id 3 becomes
        // 1003), so the intents do not overwrite each other, while FLAG_UPDATE_CURRENT updates the
        // extras of the same widget's intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,
            AppWidgetSelectAct.newIntent(context, widgetId, StringDecoderFacade.decodeString("")),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        return pendingIntent
    }

}
