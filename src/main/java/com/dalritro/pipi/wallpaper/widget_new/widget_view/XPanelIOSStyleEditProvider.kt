/*
 * Drives the edit screen for iOS-style widgets. The AppleWatch dial code gets its own config type,
 * which adds an avatar choice to the shared background color, alpha and text color. Each apply
 * method runs its super version, writes the value into the lazily parsed config and redraws the
 * preview through the logic helper. bindPreview replays the stored values so the preview opens in
 * the saved state. onDetailShown reports an event for the dial only.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * iOS 风格（含 Apple Watch）小组件编辑页控制器
 */
class XPanelIOSStyleEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    private val logic = XPanelIOSStyleLogic()
    /**
     * Only the dial code parses as XPanelAppleWatchConfig, falling back to its no-argument
     * constructor. Every other code parses as XPanelConfig, or uses that code's defaults when
     * parsing yields null. Because the getter is typed XPanelConfig, the watch config is a
     * subtype, which the is-checks below rely on.
     */
    private val configLazy = lazy {
        if (entity.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            entity.parseConfig(XPanelAppleWatchConfig::class.java) ?: XPanelAppleWatchConfig()
        } else {
            entity.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.forWidgetCode(entity.code)
        }
    }
    private val config: XPanelConfig get() = configLazy.value

    override fun getEditConfigs(): List<EditConfig> {
        val list = mutableListOf<EditConfig>()
        // The avatar option appears only for the dial with a watch-type config and is listed
        // first. The resulting order is avatar, background color, alpha, text color.
        if (entity.code == WidgetType.XPanel_Dial_AppleWatch.code && config is XPanelAppleWatchConfig) {
            list.add((config as XPanelAppleWatchConfig).avatar)
        }
        list.add(EditConfig.BackgroundColor(config.backgroundColor))
        list.add(EditConfig.Alpha(config.alpha))
        list.add(EditConfig.TextColor(config.textColor))
        return list
    }

    /**
     * The 42 color code and any unmatched code share one layout; only the dial has its own
     * preview.
     */
    override fun previewLayout(code: String) = when (code) {
        WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
        WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
        else -> R.layout.view_widget_xpanel_color_42_1
    }

    override fun bindPreview(context: Context) {
        logic.collectTextViews(previewView)
        logic.refreshAll(previewView, entity)
        if (entity.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            onAvatarChanged()
        }
        applyBackgroundColor(config.backgroundColor)
        applyAlpha(config.alpha)
        applyTextColor(config.textColor)
    }

    override fun buildAvatarList(): ArrayList<CustomAvatarBean> {
        // The list starts with two fixed entries of itemType -1 and 0, then adds one itemType 1
        // entry per AppWatchEnum value except Default, in enum order. For example, Default plus
        // three faces gives five entries.
        val avatars = arrayListOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0)
        )
        AppWatchEnum.values().forEach { appWatch ->
            if (appWatch != AppWatchEnum.Default) {
                avatars.add(
                    CustomAvatarBean(
                        resName = appWatch.resName,
                        resId = appWatch.resId,
                        itemType = 1
                    )
                )
            }
        }
        return avatars
    }

    override fun onAvatarChanged() {
        super.onAvatarChanged()
        logic.updateAvatar(previewView, config, entity)
    }

    override fun applyTextColor(bean: ColorBean) {
        super.applyTextColor(bean)
        config.textColor = bean
        logic.updateTextColor(previewView, bean, entity)
    }

    /**
     * Alpha is shown by redrawing the background image with the value rather than the color.
     */
    override fun applyAlpha(value: Int) {
        super.applyAlpha(value)
        config.alpha = value
        logic.updateBackgroundImage(previewView, value)
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        super.applyBackgroundColor(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(previewView, choose, entity)
    }

    override fun serializeConfig(): String = GsonUtils.toJson(config)

    override fun onDetailShown() {
        super.onDetailShown()
        // Tracking runs only for the dial with a watch-type config. The selected avatar's itemType
        // picks the class value: 0 and 1 each map to their own parameter, and any other type, such
        // as -1, maps to a third. When the detail screen has no state, the unlock way and widget
        // code become empty strings.
        if (entity.code == WidgetType.XPanel_Dial_AppleWatch.code && config is XPanelAppleWatchConfig) {
            val type = (config as XPanelAppleWatchConfig).avatar.customAvatarBean.itemType
            val im = when (type) {
                0 -> StringDecoderFacade.getParamsValue("")
                1 -> StringDecoderFacade.getParamsValue("")
                else -> StringDecoderFacade.getParamsValue("")
            }
            EventTracker.track(
                type = StringDecoderFacade.getParamsValue(""),
                event = EventTracker.buildEvent(
                    eventId = StringDecoderFacade.getParamsValue(""),
                    btn = StringDecoderFacade.getParamsValue(""),
                    subBtn = StringDecoderFacade.getParamsValue(""),
                    page = StringDecoderFacade.getParamsValue(""),
                    widgetClass = im,
                    widgetMethod = WidgetDetailAct.currentState?.unlockWay ?: "",
                    widgetCode = WidgetDetailAct.currentState?.weakActRef?.get()?.getWidgetCode() ?: "",
                    widgetType = entity.code
                )
            )
        }
    }
}
