/*
 * Drives the edit page for the simple weather widget. It reads an XPanelSimpleWeatherConfig from
 * the entity once, or builds a default from the entity code if parsing gives nothing. Each apply
 * override calls the base class first, then stores the value in that config, then passes it to
 * XPanelSimpleWeatherLogic to update the views. applyConfig replays the stored values through
 * those overrides once rootView exists. serializeConfig turns the same config object into JSON, so
 * every edit made through the overrides is saved. refreshWidget sends an event built from the
 * config's location.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * 简洁天气组件（22 / 42）编辑页 Provider。
 *
 * 视图更新委托给 [XPanelSimpleWeatherLogic]。
 */
class XPanelSimpleWeatherEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * Evaluated on first access only. If parseConfig returns null, a default for the entity's code
     * is used, so config is never null.
     */
    private val configLazy = lazy {
        entity.parseConfig(XPanelSimpleWeatherConfig::class.java)
            ?: XPanelSimpleWeatherConfig.forWidgetCode(entity.code)
    }
    private val logic = XPanelSimpleWeatherLogic()

    private val config: XPanelSimpleWeatherConfig get() = configLazy.value

    /**
     * Only the 42 code selects the 42 layout. Every other code, including an unknown one, gets the
     * 22 layout.
     */
    override fun getLayoutRes(code: String): Int = if (code == WidgetType.XPanel_Simple_Weather_42.code)
        R.layout.layout_widget_simple_weather_42_1_preview
    else R.layout.layout_widget_simple_weather_22_1_preview

    override fun applyConfig(context: Context) {
        // updateTextColor is given no root view, so it depends on the text views found here. That
        // is why this lookup must come before the apply calls.
        logic.findTextViews(rootView)
        // Stored values go back through the overrides below, which also write the same values back
        // into config.
        applyBackgroundColor(config.backgroundColor)
        applyAlpha(config.alpha)
        applyTextColor(config.textColor)
    }

    override fun getDailyCount(): Int = config.customArea.dailyNum

    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.customArea,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun applyTextColor(bean: ColorBean) {
        super.applyTextColor(bean)
        // Config is updated before the view, so a later serializeConfig includes this choice even
        // if the view update fails.
        config.textColor = bean
        logic.updateTextColor(bean, entity)
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        super.applyBackgroundColor(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(rootView, choose, entity)
    }

    override fun applyAlpha(i: Int) {
        super.applyAlpha(i)
        config.alpha = i
        logic.setBackgroundAlpha(rootView, i)
    }

    /**
     * A null result is passed unchanged to updateData.
     */
    override fun onWeatherUpdated(result: WeatherFetcher.LocationWeather?) {
        super.onWeatherUpdated(result)
        logic.updateData(rootView, entity, result)
    }

    override fun serializeConfig(): String = GsonUtils.toJson(config)

    override fun refreshWidget() {
        super.refreshWidget()
        // Location source 1, 2 or 3 each picks its own decoded label, and any other value uses the
        // else label. For example, source 2 takes the second branch.
        val priceTxt = when (config.customArea.locationBean.source) {
            1 -> StringDecoderFacade.decodeString("")
            2 -> StringDecoderFacade.decodeString("")
            3 -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
        // unlockWay and pageTitle become "" when WidgetDetailAct.currentState is null or its weak
        // activity reference has been cleared.
        val eveEvent = EventTracker.buildEvent(
            pageName = StringDecoderFacade.decodeString(""),
            pageDetail = StringDecoderFacade.decodeString(""),
            actionName = StringDecoderFacade.decodeString(""),
            unlockWay = WidgetDetailAct.currentState?.unlockWay ?: "",
            valueText = config.customArea.locationBean.city,
            valueImage = priceTxt,
            sceneId = entity.code,
            pageTitle = WidgetDetailAct.currentState?.weakActRef?.get()?.titleOf() ?: "",
            wallpaperType = StringDecoderFacade.decodeString("")
        )
        EventTracker.track(StringDecoderFacade.decodeString(""), eveEvent)
    }
}
