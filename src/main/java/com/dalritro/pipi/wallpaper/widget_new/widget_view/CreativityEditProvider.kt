/*
 * Edits a picture-only creative widget that uses one layout for every code, with a background
 * choice and an alpha applied to ivBg. Each update records the value in config first, refresh
 * replays both stored values, and toJson saves the config. The preset for the widget code gives
 * the fallback background picture.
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

/** Editor of the picture-only creative widgets (spells, Christmas pictures): background and transparency. */
class CreativityEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * The parsed config wins, and the widget code's preset is used only when parsing yields null.
     */
    private val config = entity.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(entity.code)
    private val defaultConfig = CreativityConfig.forWidgetCode(entity.code)

    override fun getLayoutRes(code: String): Int = R.layout.view_widget_creativity_picture_22

    override fun getEditConfigs(): List<EditConfig> =
        listOf(EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))

    override fun refresh(context: Context) {
        // The background is applied first and the alpha second, both on the same ivBg view.
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val bg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        BackgroundColorUpdater.update(rootView.context, bg, choose) { bg.setImageResource(defaultConfig.backgroundColor.resId) }
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)?.let { AlphaApplier.applyAlpha(it, alpha) }
    }

    override fun toJson(): String = GsonUtils.toJson(config)
}
