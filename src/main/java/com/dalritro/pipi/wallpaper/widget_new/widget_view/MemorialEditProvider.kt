/*
 * Edit-mode memorial-day widget that keeps one mutable config and redraws parts of the layout from
 * it through MemorialDayViewLogic. The config is read from the widget entity, or a default is
 * built for the entity code. The editor gets five edit entries, and each apply call writes one
 * field and then redraws only that part. getConfigJson serializes the same edited instance.
 * updateCycleDisplay maps the cycle setting to event fields and reports them.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class MemorialEditProvider(
    widgetEntity: WidgetEntity
) : BaseWidget(widgetEntity) {

    /**
     * Parsed once, on first access. A null parse result falls back to the default for this code,
     * and every later edit mutates this single instance.
     */
    private val config by lazy {
        widgetEntity.parseConfig(MemorialDayConfig::class.java) ?: MemorialDayConfig.createConfig(widgetEntity.code)
    }

    private val viewLogic = MemorialDayViewLogic()

    override fun getEditConfigs(): MutableList<EditConfig> {
        // config.text and config.memorialSetting go in as they are, while the colour and alpha
        // values are wrapped in their EditConfig types.
        return mutableListOf(
            config.text,
            config.memorialSetting,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun bindView(context: Context) {
        // A fresh default is built on each call and handed to updateBackground next to the current
        // config.
        val defaultConfig = MemorialDayConfig.createConfig(widgetEntity.code)
        viewLogic.updateTexts(rootView, context, config)
        viewLogic.updateBackground(rootView, context, config, defaultConfig)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.updateAlpha(rootView, context, config)
    }

    /**
     * Only the texts are redrawn here, and background, colour and alpha stay as drawn.
     */
    override fun refreshPreview() {
        viewLogic.updateTexts(rootView, rootView.context, config)
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        // The field is assigned before the redraw so updateBackground reads the new choice.
        config.backgroundColor = choose
        val defaultConfig = MemorialDayConfig.createConfig(widgetEntity.code)
        viewLogic.updateBackground(rootView, rootView.context, config, defaultConfig)
    }

    override fun applyTextColor(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun applyAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateAlpha(rootView, rootView.context, config)
    }

    override fun onShow() {
        viewLogic.updateTexts(rootView, rootView.context, config)
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * Memorial_Birthday_42 maps to the 42 layout, and any unlisted code falls back to the 22
     * layout.
     */
    override fun getLayoutForCode(code: String): Int {
        return when (code) {
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Love_22.code,
                -> R.layout.view_widget_memorial_day_custom_22_1

            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Birthday_42.code,
                -> R.layout.view_widget_memorial_day_custom_42_1

            else -> R.layout.view_widget_memorial_day_custom_22_1
        }
    }

    override fun updateCycleDisplay() {
        // cycleTime 1, 2 and 3 each get their own title, and 0 or any other value takes the else
        // branch.
        val cycleTitle = when (config.memorialSetting.cycleTime) {
            1 -> StringDecoderFacade.decodeString("")
            2 -> StringDecoderFacade.decodeString("")
            3 -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
        val cycleContent = viewLogic.let {
            if (config.memorialSetting.cycleTime == 0) {
                // daysLeft is read from viewLogic as it is at call time, so a value of 0 or below
                // takes the second string.
                if (it.daysLeft > 0)
                    StringDecoderFacade.decodeString("")
                else
                    StringDecoderFacade.decodeString("")
            } else {
                "" // 其他循环类型内容为空
            }
        }
        // pageUrl becomes an empty string when any link in the unlock-state chain is null.
        EventTracker.reportEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(
                    ""
                ),
                StringDecoderFacade.decodeString(""),
                cycleTitle,
                cycleContent,
                pageUrl = WidgetDetailAct.getUnlockState()?.actRef?.get()?.getWidgetCodeOf() ?: "",
                widgetCode = widgetEntity.code
            )
        )
    }
}
