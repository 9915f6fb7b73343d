/*
 * Backs the editable preview of a dinosaur-themed panel widget, leaving all view work to
 * XPanelDinosaurLogic while it keeps the XPanelConfig that edits change and serializeConfig writes
 * out. That config is parsed from the entity on first access, and the widget code's defaults are
 * used when parsing yields null. Each edit callback stores the new value in the config before
 * delegating. bindWidget collects the text views, refreshes the views, then reapplies the three
 * saved settings.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

class XPanelDinosaurEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    private val logic = XPanelDinosaurLogic()

    /**
     * Parsed on first access and then reused, so later edits and serialization all share the one
     * instance.
     */
    private val configLazy by lazy { getWidgetEntity().parseConfig(XPanelConfig::class.java) ?: XPanelConfig.forWidgetCode(getWidgetEntity().code) }

    override fun updateTextColor(bean: ColorBean) {
        configLazy.textColor = bean
        logic.updateTextColor(bean, getWidgetEntity())
    }

    override fun applyAlpha(alpha: Int) {
        super.applyAlpha(alpha)
        configLazy.alpha = alpha
        logic.setBackgroundAlpha(getWidgetView(), alpha)
    }

    override fun serializeConfig(): String = GsonUtils.toJson(configLazy)

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        configLazy.backgroundColor = choose
        logic.updateBackgroundColor(getWidgetView(), choose, getWidgetEntity())
    }

    /**
     * Lists the three editable settings with their current values from configLazy.
     */
    override fun getEditConfigs() = listOf(
        EditConfig.TextColor(configLazy.textColor),
        EditConfig.BackgroundColor(configLazy.backgroundColor),
        EditConfig.Alpha(configLazy.alpha),
    )


    override fun isSupported(widgetCode: String): Boolean {
        return true
    }

    override fun getLayoutId(widgetCode: String): Int {
        // Codes other than the 42 and 44 variants fall through to the 22 layout.
        return if (widgetCode == WidgetType.XPanel_Dinosaur_42.code) {
            R.layout.view_widget_xpanel_dinosaur_42_1
        } else if (widgetCode == WidgetType.XPanel_Dinosaur_44.code) {
            R.layout.view_widget_xpanel_dinosaur_44_1
        } else {
            R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    override fun bindWidget(context: Context) {
        // Text views are collected first so that updateTextColor below has views to color.
        logic.collectTextViews(getWidgetView())
        logic.refresh(getWidgetView(), getWidgetEntity())
        updateTextColor(configLazy.textColor)
        updateBackgroundColor(configLazy.backgroundColor)
        // Going through applyAlpha also runs super.applyAlpha and writes the same value back into
        // configLazy.
        applyAlpha(configLazy.alpha)
    }
}
