/*
 * Drives the editable preview of dial clock widgets: it picks a layout for each widget code, draws
 * the preview through DialViewLogic and writes user edits back into a single config object. That
 * config is parsed from the entity the first time it is used, with defaults as a fallback. After
 * that, the text-color, background and alpha callbacks change the same instance, and getEditJson
 * serializes it, so edits show up in the returned JSON. The Vintage and Broken Screen dials also
 * carry a custom area, which supplies an extra edit entry, the daily count and the location
 * reported on resume.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class DialEditProvider(entity: WidgetEntity) : BaseWidget(entity) {
    private val viewLogic = DialViewLogic()

    // Vintage and broken-screen dials carry weather settings, the other dials only the plain clock config
    private val config: ClockCustomConfig by lazy {
        // The lazy block runs once, on the first access to config, and every later call reuses and
        // changes that object. If parseConfig yields null, the weather dials get a default
        // ClockWeatherConfig and the other dials get the default that forWidgetCode gives for
        // their code.
        if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code ||
            widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            entity.parseConfig(ClockWeatherConfig::class.java) ?: ClockWeatherConfig()
        } else {
            entity.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forWidgetCode(
                widgetInfo.code
            )
        }
    }

    /**
     * Returns true only for the Taikongren, Macaron and Simple codes; the Vintage and Broken
     * Screen codes that other methods here branch on are not matched.
     */
    override fun checkCode(code: String): Boolean {
        return code == WidgetType.XPanel_Dial_Taikongren.code ||
                code == WidgetType.XPanel_Dial_Macaron.code ||
                code == WidgetType.Clock_Dial_Simple.code
    }

    /**
     * Any code not listed, Macaron included, resolves to the Macaron preview layout.
     */
    override fun getLayoutRes(code: String): Int = when (code) {
        WidgetType.XPanel_Dial_Taikongren.code -> R.layout.layout_widget_dial_taikongren_22_1_preview
        WidgetType.Clock_Dial_Simple.code -> R.layout.layout_widget_dial_simple_22_1_preview
        WidgetType.XPanel_Dial_Vintage.code -> R.layout.layout_widget_xpanel_vintage_clock_44_1_preview
        WidgetType.XPanel_Dial_Broken_Screen.code -> R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview
        else -> R.layout.layout_widget_dial_macaron_22_1_preview
    }

    /**
     * Every code gets its dial content drawn first. Simple then applies text color, background and
     * alpha, the two weather dials apply only background and alpha, and Taikongren and Macaron get
     * no further styling.
     */
    override fun bindPreview(context: Context) {
        viewLogic.updateDialContent(widgetView, context, widgetInfo)
        when (widgetInfo.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                viewLogic.updateTextColor(widgetView, context, widgetInfo, config)
                viewLogic.updateBackground(widgetView, context, widgetInfo, config)
                viewLogic.updateAlpha(widgetView, context, widgetInfo, config)
            }

            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                viewLogic.updateBackground(widgetView, context, widgetInfo, config)
                viewLogic.updateAlpha(widgetView, context, widgetInfo, config)
            }
        }
    }

    /**
     * Passes the weather, which may be null, and config to updateTemperature for every dial code,
     * using the preview view's own context.
     */
    override fun onWeatherChanged(weather: WeatherFetcher.LocationWeather?) {
        viewLogic.updateTemperature(widgetView, widgetView.context, widgetInfo, config, weather)
    }

    override fun onResume() {
        super.onResume()
        if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code || widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            // config is a delegated (lazy) property, so Kotlin cannot smart-cast it after this is
            // check, which is why the explicit casts follow.
            if(config is ClockWeatherConfig){
                // Reports how the weather location was chosen for this dial
                val event = StringDecoderFacade.decodeString("")
                // Source values 1, 2 and 3 each map to their own label, and any other value falls
                // to the else branch.
                val locationWay =  when((config as ClockWeatherConfig).let {
                    it.customArea.locationBean.source
                }) {
                    1->{
                        StringDecoderFacade.decodeString("")
                    }
                    2->{
                        StringDecoderFacade.decodeString("")
                    }
                    3->{
                        StringDecoderFacade.decodeString("")
                    }
                    else->{
                        StringDecoderFacade.decodeString("")
                    }
                }
                // The unlock way and current page come from WidgetDetailAct's current state. If
                // there is no state, or its weakly held activity has already been collected, each
                // falls back to an empty string.
                EventTracker.track(event, EventTracker.buildEvent(
                    fromFunc = StringDecoderFacade.decodeString(""),
                    fromPage = StringDecoderFacade.decodeString(""),
                    fromModule = StringDecoderFacade.decodeString(""),
                    fromWidget = StringDecoderFacade.decodeString(""),
                    location = (config as ClockWeatherConfig).customArea.locationBean.city,
                    unlockWay = WidgetDetailAct.getCurrentState()?.unlockWay ?: "",
                    nowPage = WidgetDetailAct.getCurrentState()?.weakActRef?.get()?.let {
                        it.currentCodeOf()
                    } ?: "",
                    locationWay = locationWay,
                    widgetCode = widgetInfo.code
                ))
            }

        }
    }

    /**
     * Macaron and the two weather dials restart only the seconds frame, Taikongren restarts four
     * frames, and Simple has no branch here. A frame missing from the inflated layout is skipped
     * by the null-safe call.
     */
    override fun playAnimations() {
        when (widgetInfo.code) {
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            -> {
                widgetView.findViewById<FrameLayout>(R.id.flSecond)?.scheduleLayoutAnimation()
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                val flSecond = widgetView.findViewById<FrameLayout>(R.id.flSecond)
                val flTranslate1 = widgetView.findViewById<FrameLayout>(R.id.flTranslate1)
                val flTranslate2 = widgetView.findViewById<FrameLayout>(R.id.flTranslate2)
                val flTranslateLight = widgetView.findViewById<FrameLayout>(R.id.flTranslateLight)
                flSecond?.scheduleLayoutAnimation()
                flTranslate1?.scheduleLayoutAnimation()
                flTranslate2?.scheduleLayoutAnimation()
                flTranslateLight?.scheduleLayoutAnimation()
            }
        }
    }

    /**
     * Only Vintage, Broken Screen and Simple serialize the current config, including edits already
     * applied to it; other codes return a decoded constant instead.
     */
    override fun getEditJson(): String =
        if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code || widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code || widgetInfo.code == WidgetType.Clock_Dial_Simple.code) {
            GsonUtils.toJson(config)
        } else StringDecoderFacade.decodeString("")

    /**
     * Simple gets text color, background and alpha. The weather dials list the custom area first,
     * then background and alpha. Any other code gets an empty list.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when (widgetInfo.code) {
            WidgetType.Clock_Dial_Simple.code -> listOf(
                EditConfig.TextColor(config.textColor),
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha)
            )

            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code
            -> {
                if (config is ClockWeatherConfig) {
                    listOf(
                        (config as ClockWeatherConfig).customArea,
                        EditConfig.BackgroundColor(config.backgroundColor),
                        EditConfig.Alpha(config.alpha)
                    )
                } else {
                    // Reached only when config is not a ClockWeatherConfig, so the custom area
                    // entry is left out.
                    listOf(
                        EditConfig.BackgroundColor(config.backgroundColor),
                        EditConfig.Alpha(config.alpha)
                    )
                }
            }

            else -> emptyList()
        }
    }

    /**
     * Each change callback runs the base handler, stores the new value in config so that a later
     * getEditJson includes it, and then redraws only that aspect of the preview.
     */
    override fun onTextColorChanged(bean: ColorBean) {
        super.onTextColorChanged(bean)
        config.textColor = bean
        viewLogic.updateTextColor(widgetView, widgetView.context, widgetInfo, config)
    }

    override fun onBackgroundColorChanged(choose: BackgroundColorChoose) {
        super.onBackgroundColorChanged(choose)
        config.backgroundColor = choose
        viewLogic.updateBackground(widgetView, widgetView.context, widgetInfo, config)
    }

    override fun onAlphaChanged(alpha: Int) {
        super.onAlphaChanged(alpha)
        config.alpha = alpha
        viewLogic.updateAlpha(widgetView, widgetView.context, widgetInfo, config)
    }

    /**
     * Weather dials report the custom area's daily count. Every other code, and a weather dial
     * whose config is not a ClockWeatherConfig, uses the base value.
     */
    override fun getDailyNum(): Int =
        if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code || widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            if (config is ClockWeatherConfig) (config as ClockWeatherConfig).customArea.dailyNum else super.getDailyNum()
        } else {
            super.getDailyNum()
        }
}
