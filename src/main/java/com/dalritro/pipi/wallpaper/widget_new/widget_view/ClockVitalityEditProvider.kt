/*
 * Binds an editable clock widget's views to a stored ClockCustomConfig. Each setter first writes
 * the user's choice into the config and then applies it to the matching views, so toJson
 * serialises whatever was last chosen. refresh rebuilds the cached text views, replays every
 * stored setting and loads a weekday image by resource name. defaultConfig is read only inside the
 * fallback lambdas passed to the colour and background appliers.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class ClockVitalityEditProvider(appWidgetPo: WidgetEntity) : BaseWidget(appWidgetPo) {

    /**
     * Parsed on first access. If the stored entity yields no config, it falls back to the defaults
     * for this widget code, so config is never null.
     */
    private val configLazy = lazy {
        getAppWidgetPo().parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.forWidgetCode(appWidgetPo.code)
    }

    // 默认配置，颜色回调从这里取值
    private val defaultConfig = ClockCustomConfig.forWidgetCode(appWidgetPo.code)

    private val config: ClockCustomConfig
        get() = configLazy.value

    /**
     * Filled only by refresh, so a text colour set before the first refresh reaches the config but
     * recolours no views.
     */
    private val textViews = mutableListOf<TextView>()
    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun setTimeFormat(is24HourFormat: Boolean) {
        super.setTimeFormat(is24HourFormat)
        config.is24HourFormat = is24HourFormat
        // The lookup is nullable because not every layout has this clock. The format flag is still
        // stored when the clock is missing.
        val htClock = getWidgetView().findViewById<TextClock?>(R.id.textClock2)
        if (htClock != null) {
            // Clock_Vitality_22 uses one pair of format strings and every other code uses another.
            // The chosen string is set as both the 12-hour and the 24-hour format, so the clock
            // ignores the system setting.
            val format = if (getAppWidgetPo().code == WidgetType.Clock_Vitality_22.code) {
                if (is24HourFormat) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            } else if (is24HourFormat) StringDecoderFacade.decodeString("") else StringDecoderFacade.decodeString("")
            htClock.setFormat12Hour(format)
            htClock.setFormat24Hour(format)
        }
    }

    override fun updateTextColor(choose: ColorBean) {
        config.textColor = choose
        textViews.forEach {
            TextColorApplier.applyTextColor(it, choose) { it.setTextColor(defaultConfig.textColor.color) }
        }
    }

    override fun setAlpha4(alpha: Int) {
        super.setAlpha4(alpha)

        config.alpha = alpha
        // The alpha is stored even when the layout has no background view.
        val ivBg = getWidgetView().findViewById<ImageView?>(com.rensaria.xydtzm.R.id.ivBg)
        if (ivBg != null) {
            AlphaApplier.applyAlpha(ivBg, alpha)
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TimeFormat(config.is24HourFormat),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun refresh(context: Context) {
        // Cleared first so that repeated refreshes don't collect the same views twice.
        textViews.clear()
        WidgetHelper.collectTextViews(getWidgetView(), textViews)
        // Replays the stored settings. Each setter writes back the value it was given, so the
        // config is left unchanged.
        updateBackgroundColor(config.backgroundColor)
        updateTextColor(config.textColor)
        setAlpha4(config.alpha)
        setTimeFormat(config.is24HourFormat)

        // 星期几
        val days = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val id2 = context.getResources().getIdentifier(
            StringDecoderFacade.decodeString("") + days,
            StringDecoderFacade.decodeString(""), context.getPackageName()
        )
        // getIdentifier returns 0 when no resource has that name, and the current image is then
        // kept.
        if (id2 != 0) {
            val ivWeekDay = getWidgetView().findViewById<ImageView>(R.id.ivWeekDay)
            ivWeekDay.setImageResource(id2)
        }
    }

    override fun getLayoutRes(code: String): Int {
        // Only Clock_Vitality_42 gets the 42 layout. Any other code, including an unknown one,
        // gets the 22 layout.
        return if (code == WidgetType.Clock_Vitality_42.code) R.layout.layout_widget_clock_vitality_42_1 else R.layout.layout_widget_clock_vitality_22_1
    }

    public override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val views = getWidgetView()
        val context = views.getContext()

        val ivBg = views.findViewById<ImageView?>(com.rensaria.xydtzm.R.id.ivBg)
        // The choice is already stored in the config before this early return.
        if (ivBg == null) {
            return
        }

        BackgroundColorUpdater.applyBackgroundColor(
            context,
            ivBg,
            choose
        ) {
            ivBg.setImageResource(
                defaultConfig.backgroundColor.resId
            )
        }
    }
}
