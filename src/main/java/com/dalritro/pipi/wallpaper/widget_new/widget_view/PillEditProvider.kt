/*
 * Edits the battery panels. The widget code picks one of six layouts, and BatteryViewLogic draws
 * the level, background, text colour and transparency. Each update stores its value in config
 * before passing it to the logic, so toJson saves what the user sees. refresh points the logic at
 * the current rootView before any drawing call.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

/** Editor of the battery panels (pill, panda, strange face, expressions, milk-tea bear): colours and transparency. */
class PillEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * When parseConfig yields null, the default for this widget code is created instead.
     */
    private val config = entity.parseConfig(BatteryCustomConfig::class.java) ?: BatteryCustomConfig.create(entity.code)
    private val logic = BatteryViewLogic(entity)

    /**
     * Five codes have their own layouts, and any other code falls back to the pill layout.
     */
    override fun getLayoutRes(code: String): Int = when (code) {
        WidgetType.XPanel_Strange_Face.code -> R.layout.view_widget_strange_face_power_22_1
        WidgetType.XPanel_Panda.code -> R.layout.view_widget_panda_power_22_1
        WidgetType.XPanel_Expression_12.code -> R.layout.view_widget_expression_battery_12_1
        WidgetType.XPanel_Expression_21.code -> R.layout.view_widget_expression_battery_21_1
        WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> R.layout.view_widget_mlik_tea_bear_battery_22
        else -> R.layout.view_widget_power_pill_22
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun refresh(context: Context) {
        logic.rootView = rootView
        logic.updateBatteryDisplay()
        updateBackgroundColor(config.backgroundColor)
        updateTextColor(config.textColor)
        // Alpha reaches the logic as the background level. refresh calls the logic directly
        // instead of going through updateAlpha, so config.alpha keeps the value it was read with.
        logic.updateBackgroundLevel(config.alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(choose)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        logic.updateBackgroundLevel(alpha)
    }

    override fun toJson(): String = GsonUtils.toJson(config)
}
