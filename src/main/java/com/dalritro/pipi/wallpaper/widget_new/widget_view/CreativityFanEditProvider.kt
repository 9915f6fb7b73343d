/*
 * Shows and edits the preview of a fan widget with a configurable background colour and alpha. The
 * config is read once from the entity's stored JSON, or built from the defaults for the widget
 * code, and it is kept as the single working copy. bindPreview picks one of three image sets by
 * widget code and then replays the saved colour and alpha through the same setters the editor
 * calls. Those setters write each change back into the config, so getConfigJson always serializes
 * the latest edits.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * 创意功能：风扇小组件（三种风扇样式，每种三层图片），
 * 背景 + 透明度可配置。
 */
class CreativityFanEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    /**
     * Built on first access: parseConfig yields the saved settings, or null, in which case the
     * defaults for this code are used. Because lazy caches the instance, later mutations stay in
     * this one object.
     */
    private val configLazy = lazy {
        widgetEntity.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.forWidgetCode(widgetEntity.code)
    }

    // 当前组件类型的默认配置
    private val defaultConfig: CreativityConfig = CreativityConfig.forWidgetCode(widgetEntity.code)

    /**
     * Every read goes through the same cached instance, so the setters, getEditConfigs and
     * getConfigJson all see shared state.
     */
    private val config: CreativityConfig get() = configLazy.value

    override fun getWidgetCode(): String = StringDecoderFacade.decodeString("")

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    /**
     * Seeds the editor controls with the current values, background colour first and alpha second.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
        )
    }

    override fun bindPreview(context: Context) {
        val ivFanBase = rootView.findViewById<ImageView>(R.id.ivFanBase)
        val ivFan = rootView.findViewById<ImageView>(R.id.ivFan)
        val ivFanLayer = rootView.findViewById<ImageView>(R.id.ivFanLayer)
        // Codes matching neither Fan3 nor Fan2 fall into the fan1 set. For example, a Fan2_22 code
        // loads the fan2 images, with _4 on the base, _3 on the fan and _2 on the top layer.
        when (widgetEntity.code) {
            WidgetType.Creativity_Fan3_22.code -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan3_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan3_22_2)
            }
            WidgetType.Creativity_Fan2_22.code -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan2_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan2_22_2)
            }
            else -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan1_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan1_22_2)
            }
        }
        // Replays the stored values through the setters; they write the same values back into
        // config, so nothing changes but the views.
        updateBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    /**
     * Only Fan3 gets the _2 layout, while Fan2 and Fan1 share _1, so the ids used in bindPreview
     * must exist in both layouts.
     */
    override fun getLayoutRes(widgetCode: String): Int =
        if (widgetCode == WidgetType.Creativity_Fan3_22.code)
            R.layout.layout_widget_creativity_fan_22_2_preview
        else
            R.layout.layout_widget_creativity_fan_22_1_preview

    override fun updateBackgroundColor(color: BackgroundColorChoose) {
        // The chosen colour is stored even when its resource is missing; in that case only the
        // view shows the default background image.
        config.backgroundColor = color
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        BackgroundColorUpdater.updateColor(
            context = rootView.context,
            target = ivBg,
            color = color,
            onResIdNotExist = { ivBg.setImageResource(defaultConfig.backgroundColor.resId) },
        )
    }

    override fun setAlpha(value: Int) {
        config.alpha = value
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        AlphaApplier.applyAlpha(ivBg, value)
    }

    /**
     * The safe call makes this do nothing when the current layout has no fanFrameLayout.
     */
    override fun playLayoutAnimation() {
        rootView.findViewById<FrameLayout>(R.id.fanFrameLayout)
            ?.scheduleLayoutAnimation()
    }
}
