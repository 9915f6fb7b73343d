/*
 * Handles broadcasts carrying PIN_WIDGET_ACTION. It reads a widget id and a template id, binds
 * them through NewAppWidgetManager, shows a short toast and posts a WidgetPinnedEvent on the
 * default EventBus so subscribers can react.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetPinnedEvent

class PinAppWidgetReceiver:BroadcastReceiver() {

    companion object PinReceiverCompanion {

        @JvmField
        val PIN_WIDGET_ACTION = StringDecoderFacade.decodeString("")

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return

        if (intent.action != PIN_WIDGET_ACTION) return

        val widgetId = intent.getIntExtra(StringDecoderFacade.decodeString(""), -1)
        val templateId = intent.getIntExtra(StringDecoderFacade.decodeString(""), -1)

        // getIntExtra returns -1 when an extra is absent, so both extras must be present, and a
        // genuine value of -1 is treated as missing.
        if (widgetId == -1 ||templateId == -1) return

        AnalyticsTracker.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        AnalyticsTracker.log(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("") + widgetId + StringDecoderFacade.decodeString("") + templateId
        )

        // Binding happens before the toast and the event, so subscribers are notified only after
        // bindWidgetRecord has returned.
        NewAppWidgetManager.bindWidgetRecord(widgetId, templateId)
        ToastUtils.showShort(StringDecoderFacade.decodeString(""))

        // The event takes the template id first and then the widget id, the reverse of the
        // bindWidgetRecord argument order.
        EventBus.getDefault().post(WidgetPinnedEvent(templateId, widgetId))
    }
}
