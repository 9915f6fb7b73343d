/*
 * Drives the edit screen for a widget by reading its saved config once, offering text color,
 * background color and alpha as edit options, and pushing each choice into that config and onto
 * the preview through the logic helper. bindPreview collects and refreshes the preview's text
 * views, then replays the stored values through the same apply methods, so the preview opens in
 * the saved state. serializeConfig writes the edited config out as JSON.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

/**
 * 脂鲨小组件编辑页控制器
 */
class XPanelFatSharkEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    private val logic = XPanelFatSharkLogic()
    /**
     * Parsed only on first access. If the entity yields no config, defaults for this widget code
     * are used. Later edits mutate this single instance, which is what serializeConfig writes out.
     */
    private val configLazy = lazy {
        entity.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.forWidgetCode(entity.code)
    }
    private val config: XPanelConfig get() = configLazy.value

    override fun getEditConfigs(): List<EditConfig> =
        listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )

    /**
     * Any code other than the 44 and 42 variants, including an unknown one, gets the 22 preview
     * layout.
     */
    override fun previewLayout(code: String) = when (code) {
        WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
        WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
        else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
    }

    override fun bindPreview(context: Context) {
        logic.collectTextViews(previewView)
        logic.refreshViews(previewView, entity)
        applyTextColor(config.textColor)
        applyBackgroundColor(config.backgroundColor)
        applyAlpha(config.alpha)
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(previewView, choose, entity)
    }

    override fun applyAlpha(value: Int) {
        super.applyAlpha(value)
        config.alpha = value
        logic.setBackgroundAlpha(previewView, value)
    }

    override fun applyTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean, entity)
    }

    override fun serializeConfig(): String = GsonUtils.toJson(config)

    override fun isEditSupported(code: String): Boolean = true
}
