/*
 * Edits a regular calendar widget's look through a mutable config read from the entity. Each
 * update method stores the new value in that config before applying it to the views under
 * rootView. refresh replays the stored background, text colour and alpha onto the current layout,
 * and toJson serializes the config as edited. defaultConfig supplies the fallback text colour and
 * background picture.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.WidgetEntity

/** Editor of the regular calendars (date and clock on a picture): text colour, background and transparency. */
class CalendarRegularEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * Falls back to the widget code's preset when parseConfig yields null.
     */
    private val config = entity.parseConfig(CalendarCustomConfig::class.java) ?: CalendarCustomConfig.forWidgetCode(entity.code)
    private val defaultConfig = CalendarCustomConfig.forWidgetCode(entity.code)
    private val textIds = intArrayOf(R.id.textClock1, R.id.textClock2, R.id.textClock3, R.id.textClock4)

    /**
     * Only Calendar_Regular_1 gets the red layout, and every other code gets the clouds layout.
     */
    override fun getLayoutRes(code: String): Int =
        if (code == WidgetType.Calendar_Regular_1.code) R.layout.layout_widget_non_mainstream_red_22
        else R.layout.layout_widget_cute_clouds_22

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun refresh(context: Context) {
        updateBackgroundColor(config.backgroundColor)
        updateTextColor(config.textColor)
        updateAlpha(config.alpha)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        // With a disabled colour choice the preset's colour is shown, while the disabled bean
        // itself is still what gets saved.
        val color = if (bean.disable) defaultConfig.textColor.color else bean.color
        textIds.forEach { rootView.findViewById<TextView>(it)?.setTextColor(color) }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // Without an ivBg view the choice is still saved, but nothing is drawn.
        val bg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) ?: return
        BackgroundColorUpdater.update(rootView.context, bg, choose) { bg.setImageResource(defaultConfig.backgroundColor.resId) }
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)?.let { AlphaApplier.applyAlpha(it, alpha) }
    }

    override fun toJson(): String = GsonUtils.toJson(config)
}
