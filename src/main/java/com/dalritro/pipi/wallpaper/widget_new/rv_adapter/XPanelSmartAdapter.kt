/*
 * Draws this widget by inflating a layout offscreen, filling it from the stored config and the
 * current device status, then capturing it as a bitmap and pushing it through RemoteViews.
 * onUpdate stores the context that refresh needs, so refresh does nothing until onUpdate has run
 * at least once. After that, EventBus ChangeList messages delivered on the main thread also
 * trigger refresh whenever a listed change matches one of the decoded keys.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class XPanelSmartAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData) {

    /**
     * Stays null until onUpdate runs; it is kept so that event-driven refreshes, which receive no
     * context of their own, can rebuild the widget.
     */
    private var context: Context? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: ChangeList) {
        // Each matching entry calls refresh, so a message listing two matching changes redraws the
        // widget twice.
        message.changes.forEach {
            when (it) {
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("") -> refresh()
            }
        }
    }

    private fun refresh() {
        // Returns silently when no update has supplied a context yet.
        val context = this.context ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_smart_42_1, null)
        // Falls back to the defaults when parseConfig yields null.
        val config = widgetData.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.createDefault()
        // This separate default instance supplies fallback background and text color values even
        // when a stored config exists.
        val defaultConfig = XPanelSmartConfig.createDefault()

        // 设置背景
        val bg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // The block passed here sets the default config's background resource, which gives
        // applyBackgroundColor a fallback path.
        BackgroundColorUpdater.applyBackgroundColor(context, bg, config.backgroundColor) {
            bg.setImageResource(defaultConfig.backgroundColor.resId)
        }

        AlphaApplier.applyAlpha(bg, config.alpha)

        val textView = view.findViewById<XPanelSmartView>(R.id.smartView)
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()

        textView.setAvatar(config.avatar.customAvatarBean)
        textView.setBattery(deviceStatus.mode)
        textView.setText(config.text.text)
        // When the text color is disabled, the default color is used and the stored color is
        // ignored.
        if (config.textColor.disable) {
            textView.setTextColor(defaultConfig.textColor.color)
        } else {
            textView.setTextColor(config.textColor.color)
        }

        val views =
            createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)

        // The inflated view is never attached to anything, so it reaches the home screen only as
        // this captured bitmap in the bg image slot.
        views.setImageViewBitmap(
            com.rensaria.xydtzm.R.id.bg,
            WidgetHelper.captureWidget(view, widgetData)
        )
        views.setOnClickPendingIntent(
            com.rensaria.xydtzm.R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }



    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        // This must be set before refresh, which returns early without it.
        this.context = context
        refresh()
    }
}
