/*
 * Shows and edits the preview of a Ferris wheel widget, where only the background colour and alpha
 * can be changed. The config is loaded lazily from the entity or from the defaults for its code.
 * bindPreview pushes both values through the setters, and each setter updates the shared config
 * before changing the bg image.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.WidgetEntity

/**
 * 创意功能：摩天轮小组件编辑
 * 支持背景颜色和透明度调整
 */
class CreativityFerrisWheelEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    /**
     * Parsed once; when no saved config parses, the defaults for the widget code are used, and the
     * cached object then collects edits.
     */
    private val configLazy = lazy {
        widgetEntity.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.forWidgetCode(widgetEntity.code)
    }

    // 当前组件类型的默认配置
    private val defaultConfig: CreativityConfig = CreativityConfig.forWidgetCode(widgetEntity.code)

    private val config: CreativityConfig get() = configLazy.value

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    /**
     * The layout is fixed and does not depend on widgetCode.
     */
    override fun getLayoutRes(widgetCode: String): Int =
        R.layout.layout_widget_creativity_ferriswheel_22_1

    override fun bindPreview(context: Context) {
        // 背景颜色
        updateBackgroundColor(config.backgroundColor)
        // 透明度
        setAlpha(config.alpha)
    }

    /**
     * Stores the colour before drawing it. If its resource id does not exist, the default config's
     * background is shown instead, while config still keeps the chosen colour.
     */
    override fun updateBackgroundColor(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val target = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        BackgroundColorUpdater.updateColor(
            context = rootView.context,
            target = target,
            color = color,
            onResIdNotExist = { target.setImageResource(defaultConfig.backgroundColor.resId) }
        )
    }

    /**
     * Saving the value into config lets getConfigJson persist it. AlphaApplier is applied only to
     * the bg image.
     */
    override fun setAlpha(value: Int) {
        config.alpha = value
        val target = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        AlphaApplier.applyAlpha(target, value)
    }
}
