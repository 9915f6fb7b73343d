/*
 * Backs the editing of a clock widget by holding a ClockCustomConfig, which is parsed from the
 * widget entity or falls back to this code's defaults when parsing gives null. Each update method
 * first writes its value into that config and then applies it to the content view, and toJson
 * serialises the same object. refresh must run once the content view exists: it rebuilds the
 * TextView list that updateTextColor walks, replays the stored background, text colour, alpha and
 * time format, and for the 42 code also fills in the day of the week.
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
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class ClockKulomiEditProvider(appWidgetPo: WidgetEntity) : BaseWidget(appWidgetPo) {

    /**
     * Parsing is lazy, so it happens on first access, after the base class is built; every edit
     * changes this one instance, which toJson then writes out.
     */
    private val lazyConfig: Lazy<ClockCustomConfig> = lazy {
        getAppWidgetPo().parseConfig(ClockCustomConfig::class.java)
            ?: ClockCustomConfig.forWidgetCode(appWidgetPo.code)
    }
    /**
     * These are fresh defaults for the widget code, used as the fallback colour and background
     * image in updateTextColor and updateBackgroundColor.
     */
    private val config = ClockCustomConfig.forWidgetCode(appWidgetPo.code)//默认值
    /**
     * The list stays empty until refresh fills it, so an earlier updateTextColor call records the
     * colour but paints nothing.
     */
    private val textViews = mutableListOf<TextView>()

    override fun toJson(): String {
        return GsonUtils.toJson(lazyConfig.value)
    }

    /**
     * @param is24Hour true:24小时制，false:12小时制
     */

    override fun setTimeFormat(is24Hour: Boolean) {
        super.setTimeFormat(is24Hour)
        lazyConfig.value.is24HourFormat = is24Hour
        val mRemoteViews = getContentView()

        mRemoteViews.findViewById<TextClock>(R.id.textClock1)?.let {
            // The chosen pattern is set as both the 12- and 24-hour format, so the clock keeps it
            // whichever system mode is active.
            val pattern = if (is24Hour) "" else ""
            val format = StringDecoderFacade.decodeString(pattern)
            it.setFormat12Hour(format)
            it.setFormat24Hour(format)
        }
    }

    override fun updateTextColor(bean: ColorBean) {
        lazyConfig.value.textColor = bean
        textViews.forEach {
            // The trailing lambda paints this code's default text colour instead of the chosen
            // one.
            it.let { target ->
                TextColorApplier.applyTextColor(target, bean) {
                    target.setTextColor(config.textColor.color)
                }
            }
        }
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        lazyConfig.value.alpha = alpha
        // If the layout has no ivBg, only the stored alpha changes.
        getContentView().findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)?.let {
            AlphaApplier.applyAlpha(it, alpha)
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The values come from the live config, so they include any edits made since it was
        // loaded.
        return listOf(
            EditConfig.TimeFormat(lazyConfig.value.is24HourFormat),
            EditConfig.BackgroundColor(lazyConfig.value.backgroundColor),
            EditConfig.Alpha(lazyConfig.value.alpha),
            EditConfig.TextColor(lazyConfig.value.textColor),
        )
    }

    override fun refresh(context: Context) {
        // The list is cleared first so repeated refreshes don't collect the same views twice.
        textViews.clear()
        WidgetHelper.collectTextViews(getContentView(), textViews)
        updateBackgroundColor(lazyConfig.value.backgroundColor)
        updateTextColor(lazyConfig.value.textColor)
        updateAlpha(lazyConfig.value.alpha)
        setTimeFormat(lazyConfig.value.is24HourFormat)
        if (getAppWidgetPo().code == WidgetType.Clock_Kulomi_42.code) {
            getContentView().findViewById<TextView>(R.id.textClock3).text = WidgetHelper.getDayOfWeekText()
        }
    }

    override fun getLayoutRes(code: String): Int {
        // A code equal to Clock_Kulomi_42 gives the 42_1 layout; any other code, unknown ones
        // included, gives 22_1.
        return if (code == WidgetType.Clock_Kulomi_42.code) {
            R.layout.layout_widget_clock_kulomi_42_1
        } else {
            R.layout.layout_widget_clock_kulomi_22_1
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        lazyConfig.value.backgroundColor = choose
        // 修改背景图片
        val mRemoteViews = getContentView()
        val context = mRemoteViews.context
        // The choice is already stored by this point, so returning early when ivBg is missing
        // still keeps it for toJson.
        val imgBgView = mRemoteViews.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        BackgroundColorUpdater.updateBackground(
            context,
            imgBgView,
            choose
        ) {
            // 也可以设置一个默认背景色
            imgBgView.setImageResource(config.backgroundColor.resId)
        }
    }

}
