/*
 * Renders dial and clock home-screen widgets into bitmaps and pushes them to the launcher through
 * RemoteViews, choosing one of five layouts by the widget's type code. onUpdate stores the Context
 * and draws the matching variant, and each update method does nothing until that Context is set.
 * Each variant inflates an off-screen view, lets DialViewLogic fill it, captures it as a bitmap,
 * puts it into a RemoteViews with a click PendingIntent, and hands it to AppWidgetManager. The
 * vintage and broken-screen variants also submit a weather request after drawing, and its callback
 * redraws them, while onStop cancels that request. An EventBus subscription redraws selected
 * variants when a ChangeList arrives.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.StringDecoder
import unnamed.WidgetEntity
import unnamed.WidgetInfo
import unnamed.WidgetHelper

class DialViewAdapter(
    appWidgetId: Int,
    widgetInfo: WidgetEntity
) : BaseWidgetProvider(
    appWidgetId,
    widgetInfo
) {
    /**
     * Null until onUpdate runs. Every update method reads it through ?.let, so an event or weather
     * result that arrives earlier is dropped without drawing anything.
     */
    private var context: Context? = null
    /**
     * One DialViewLogic is shared by all variants and is always given the freshly inflated view to
     * fill.
     */
    private val logic = DialViewLogic()

    /**
     * Only the vintage and broken-screen variants are redrawn from here. They read the stored
     * result through getFetchResult(appWidgetId) instead of the result argument passed in.
     */
    private val weatherListener = object : WeatherQueryManager.WeatherCallback {
        override fun onResult(id: Int, result: WeatherFetcher.LocationWeather) {
            // Requests are keyed by widget id on a manager obtained through getInstance(), so
            // results carrying another widget's id are ignored here.
            if (this@DialViewAdapter.appWidgetId != id) return
            // Switches on the constructor's widgetInfo rather than widgetData. Any other code
            // falls through without a redraw.
            when (widgetInfo.code) {
                WidgetType.XPanel_Dial_Vintage.code -> updateVintageWidget()
                WidgetType.XPanel_Dial_Broken_Screen.code -> updateBrokenScreenWidget()
            }
        }
    }

    // 更新 簡單 日期/时钟
    private fun updateSimpleClockWidget() {
        context?.let { context ->
            val viewForBg = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_simple_22_1, null)

            // Uses the saved config when it parses. Otherwise it uses the defaults tied to this
            // widget code.
            val clockCustomConfig = widgetData.parseConfig(ClockCustomConfig::class.java)
                ?: ClockCustomConfig.forWidgetCode(widgetData.code)

            // Content, background, alpha and text colour all change the same inflated view. They
            // must finish before the capture below, because the bitmap is a snapshot of the view
            // at that moment.
            logic.updateDialContent(viewForBg, context, widgetData)
            logic.updateBackground(viewForBg, context, widgetData, clockCustomConfig)
            logic.updateAlpha(viewForBg, context, widgetData, clockCustomConfig)
            logic.updateTextColor(viewForBg, context, widgetData, clockCustomConfig)

            val views = createRemoteViews(context, R.layout.layout_widget_dial_simple_22_1)
            // The capture is rounded, and this variant is set directly on the widget without the
            // animation container the other variants use.
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg, WidgetHelper.captureRoundedWidget(viewForBg, widgetData))
            val pendingIntent = createPendingIntent(context, appWidgetId)
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, pendingIntent)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    // 更新 碎屏 日期/时钟
    private fun updateBrokenScreenWidget() {
        context?.let { context ->
            val viewForBg = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_broken_screen_clock_22_1, null)

            // A config that fails to parse falls back to a default ClockWeatherConfig, so the
            // temperature and colour steps below always get a config object.
            val clockWeatherConfig = widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()

            logic.updateDialContent(viewForBg, context, widgetData)
            // Reads whatever result the manager holds for this id at draw time. On the first draw
            // from onUpdate, the request has not yet been submitted.
            logic.updateTemperature(viewForBg, context, widgetData, clockWeatherConfig, WeatherQueryManager.getInstance().getFetchResult(appWidgetId))

            val views = createRemoteViews(context, R.layout.layout_widget_xpanel_broken_screen_clock_22_1)

            // The dial content is captured unrounded and without alpha, and goes into the inner bg
            // image.
            val innerBitmap = WidgetHelper.captureWidget(viewForBg, widgetData)
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, innerBitmap)

            // A separate template view carries only the background colour. It is captured rounded
            // with the config's alpha and placed in ivBg, so the transparency reaches only the
            // backdrop and not the clock face.
            val viewForCustomColorBg =
                LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
            val ivBg = viewForCustomColorBg.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
            BackgroundColorUpdater.applyBackgroundColor(context, ivBg, clockWeatherConfig.backgroundColor) {
            }
            val outerBitmap = WidgetHelper.captureRoundedWidget(ivBg, widgetData,
                alpha = clockWeatherConfig.alpha)
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg, outerBitmap)

            val pendingIntent = createPendingIntent(context, appWidgetId)
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, pendingIntent)

            // add animation
            val containerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            // Clears whatever the container layout holds before the dial views are nested in it,
            // so the container ends up with exactly one child.
            containerViews.removeAllViews(R.id.flAnimationContainer)
            containerViews.addView(R.id.flAnimationContainer, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, containerViews)
        }
    }



    // 更新 太空人 日期/时钟
    private fun updateTaikongrenWidget() {
        context?.let { context ->
            val viewForBg = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_taikongren_22_1, null)

            // Only the dial content is filled here. This variant applies no config for background,
            // alpha or text colour.
            logic.updateDialContent(viewForBg, context, widgetData)

            val views = createRemoteViews(context, R.layout.layout_widget_dial_taikongren_22_1)
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg, WidgetHelper.captureWidget(viewForBg, widgetData))
            val pendingIntent = createPendingIntent(context, appWidgetId)
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, pendingIntent)

            // add animation
            val containerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            containerViews.removeAllViews(R.id.flAnimationContainer)
            containerViews.addView(R.id.flAnimationContainer, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, containerViews)
        }
    }

    // 更新 复古 日期/时钟
    private fun updateVintageWidget() {
        context?.let { context ->
            val viewForBg = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_vintage_clock_44_1, null)

            val clockWeatherConfig = widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()

            logic.updateDialContent(viewForBg, context, widgetData)
            // Alpha, text colour and temperature come from the weather config. The single rounded
            // capture below includes all of them.
            logic.updateAlpha(viewForBg, context, widgetData, clockWeatherConfig)
            logic.updateTextColor(viewForBg, context, widgetData, clockWeatherConfig)
            logic.updateTemperature(viewForBg, context, widgetData, clockWeatherConfig, WeatherQueryManager.getInstance().getFetchResult(appWidgetId))

            val views = createRemoteViews(context, R.layout.layout_widget_xpanel_vintage_clock_44_1)
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, WidgetHelper.captureRoundedWidget(viewForBg, widgetData))
            val pendingIntent = createPendingIntent(context, appWidgetId)
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, pendingIntent)

            // add animation
            val containerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_44)
            // Uses the larger container because this variant's layouts are the 44 size.
            containerViews.removeAllViews(R.id.flAnimationContainer)
            containerViews.addView(R.id.flAnimationContainer, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, containerViews)
        }
    }

    // 更新 马卡龙 日期/时钟
    private fun updateMacaronWidget() {
        context?.let { context ->
            val viewForBg = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_macaron_22_1, null)

            // As with the taikongren variant, only dial content is drawn, and the capture is not
            // rounded.
            logic.updateDialContent(viewForBg, context, widgetData)

            val views = createRemoteViews(context, R.layout.layout_widget_dial_macaron_22_1)
            views.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg, WidgetHelper.captureWidget(viewForBg, widgetData))
            val pendingIntent = createPendingIntent(context, appWidgetId)
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, pendingIntent)

            // add animation
            val containerViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            containerViews.removeAllViews(R.id.flAnimationContainer)
            containerViews.addView(R.id.flAnimationContainer, views)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, containerViews)
        }
    }

    /**
     * EventBus delivers on the main thread, so the views are inflated and RemoteViews are pushed
     * from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onDeviceStatusChangeMsg(event: ChangeList) {
        when (widgetData.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                // Redraws only when the change list contains this decoded key. Other changes leave
                // the macaron widget as it is.
                if (event.changes.contains(StringDecoder.decodeString(""))) {
                    updateMacaronWidget()
                }
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                if (event.changes.contains(StringDecoder.decodeString(""))) {
                    updateTaikongrenWidget()
                }
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                // containsAll requires all three decoded keys in the same event. An event carrying
                // only some of them does not redraw the vintage widget.
                if (event.changes.containsAll(listOf(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")))) {
                    updateVintageWidget()
                }
            }
            // Redraws on every ChangeList with no key check. The simple clock has no branch, so
            // events are ignored for it.
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                updateBrokenScreenWidget()
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Uses the same two codes that submit a weather request in onUpdate, so only a widget that
        // made a request cancels one.
        if (widgetData.code == WidgetType.XPanel_Dial_Vintage.code || widgetData.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            WeatherQueryManager.getInstance().cancelRequest(appWidgetId)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        glideAppWidgetId: WidgetInfo,
        widgetInfo: WidgetEntity
    ) {
        // Must be stored before dispatching, because every update method no-ops while the context
        // is null.
        this.context = context
        when (widgetData.code){
            WidgetType.XPanel_Dial_Macaron.code -> {
                updateMacaronWidget()
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                updateTaikongrenWidget()
            }
            WidgetType.Clock_Dial_Simple.code -> {
                updateSimpleClockWidget()
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                updateVintageWidget()
            }
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                updateBrokenScreenWidget()
            }
        }
        // The request is submitted only after the first draw. The first frame shows the previously
        // stored result, and weatherListener redraws the widget when the new result arrives.
        if (widgetData.code == WidgetType.XPanel_Dial_Vintage.code || widgetData.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            val config = widgetData.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
            // The location and daily count come from the config's customArea, which is re-parsed
            // here with the same default fallback the draw methods use.
            WeatherQueryManager.getInstance().submitRequest(appWidgetId, config.customArea.locationBean, config.customArea.dailyNum, weatherListener)
        }
    }
}
