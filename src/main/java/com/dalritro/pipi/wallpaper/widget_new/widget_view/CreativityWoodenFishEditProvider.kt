/*
 * Backs the editable preview of wooden-fish creativity widgets. Config comes from stored data or,
 * on a null parse, from defaults for the widget code. The color setters and updateBackgroundColor
 * write into config before forwarding to the WoodenFishPreview view. Several methods rebuild the
 * code's default config on every call and pass its value alongside the current one, so the preview
 * always receives both the chosen and the default value. saveConfig reports the current effect,
 * sound, auto-click flag and entry screen to EventTracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.TimeFormat
import unnamed.WidgetEntity

class CreativityWoodenFishEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    private val config by lazy {
        widget.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createForCode(widget.code)
    }

    private val woodenFishPreview by lazy {
        // The view is looked up on first access, so rootView must already be inflated when
        // initPreview or a setter first runs.
        rootView.findViewById<WoodenFishPreview>(R.id.woodenFishPreview)
    }

    override fun setListener(timeFormat: TimeFormat) {

    }

    override fun setAutoClick(is24Hour: Boolean) {
        // The is24Hour argument is ignored; the flag is read from config.autoClick.auto, and
        // config is not changed here.
        woodenFishPreview.setAutoClick(config.autoClick.auto)
    }

    override fun getConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun setTextColor(textColor: ColorBean) {
        config.textColor = textColor
        // A fresh default config is built on each call; only its textColor is used, as the
        // fallback passed to the preview.
        val codeConfig = WoodenFishConfig.createForCode(widget.code)
        woodenFishPreview.setTextColors(textColor, codeConfig.textColor)
    }


    override fun setEffectName(effectName: String) {
        // Only the preview changes here; saveConfig reports config.specialEffects.effectName,
        // which this method does not touch.
        woodenFishPreview.updateEffect(effectName)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The first four entries are config's own members listed directly; the last two wrap the
        // current values in new EditConfig objects.
        return listOf(
            config.clickText,
            config.specialEffects,
            config.sound,
            config.autoClick,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun initPreview(mContext: Context) {
        val codeConfig = WoodenFishConfig.createForCode(widget.code)
        woodenFishPreview.applyConfig(config, codeConfig)
    }

    override fun updateBackgroundColor(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val codeConfig = WoodenFishConfig.createForCode(widget.code)
        woodenFishPreview.setBackgroundColors(color, codeConfig.backgroundColor)
    }

    override fun getLayoutRes(code: String): Int {
        // Three codes get their own layouts; any other code, including unknown ones, falls through
        // to the 22 wooden-fish layout.
        return if (code == WidgetType.Creativity_WoodenFish2_22.code) {
            R.layout.view_widget_woodenfish2_preview_22
        } else if (code == WidgetType.Creativity_WoodenFish2_42.code) {
            R.layout.view_widget_woodenfish2_preview_42
        } else if (code == WidgetType.Creativity_WoodenFish_42.code) {
            R.layout.view_widget_woodenfish_preview_42
        } else {
            R.layout.view_widget_woodenfish_preview_22
        }
    }

    override fun refreshText() {
        // The text comes from config.clickText, so whatever was last stored there is shown.
        woodenFishPreview.setText(config.clickText.text)
    }

    override fun setAlpha(alpha: Int) {}

    override fun saveConfig() {
// 上报当前配置的埋点
        val fromWhere = WidgetDetailAct.getUnlockState()?.weakActRef?.get()?.getActName() ?: ""
        val event = EventTracker.buildEvent(
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            effectName = config.specialEffects.effectName,
            soundName = config.sound.soundName,
            autoText = StringDecoderFacade.decode(if (config.autoClick.auto) "" else ""),
            from_where = fromWhere,
            type_child = widget.code
        )
        EventTracker.track(StringDecoderFacade.decode(""), event)
    }
}
