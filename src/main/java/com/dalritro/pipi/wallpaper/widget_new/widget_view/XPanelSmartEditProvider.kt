/*
 * Drives the edit page for the XPanel smart widget. It parses an XPanelSmartConfig from the entity
 * once, or falls back to createDefault. applyConfig finds the XPanelSmartView in rootView and
 * replays avatar, text, colours and alpha through the overrides. Each override calls the base
 * class, updates config and then updates the view. Every smartView call is null-safe, so before a
 * view is attached only config changes. Background colour and alpha go to the bg ImageView, not to
 * smartView. serializeConfig writes the edited config as JSON, and refreshWidget sends an event
 * built from the avatar choice and the text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * XPanel 智能小组件编辑页 [BaseWidget] 实现。
 *
 * 状态存到 [XPanelSmartConfig]
 */
class XPanelSmartEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    /**
     * Parsed on first access only. A null parse falls back to createDefault.
     */
    private val configLazy = lazy {
        entity.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.createDefault()
    }

    private val config: XPanelSmartConfig get() = configLazy.value

    /**
     * Stays null until applyConfig or setSmartView assigns it. Until then, view updates are
     * skipped without error.
     */
    private var smartView: XPanelSmartView? = null

    fun setSmartView(smartView: XPanelSmartView?) {
        this.smartView = smartView
    }

    fun getSmartView(): XPanelSmartView? = smartView

    /**
     * The list starts with two fixed entries, itemType -1 and then 0. After them comes one
     * itemType 1 entry per CustomAvatarEnum value, in declaration order. For example, three enum
     * values give a list of five.
     */
    override fun buildAvatarList(): ArrayList<CustomAvatarBean> {
        val list = arrayListOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0)
        )
        val chose = CustomAvatarEnum.values().map {
            CustomAvatarBean(resName = it.resName, resId = it.resId, itemType = 1)
        }
        list.addAll(chose)
        return list
    }

    /**
     * The same layout is returned whatever code is passed.
     */
    override fun getLayoutRes(s: String): Int = R.layout.view_widget_xpanel_smart_42_1

    override fun applyConfig(context: Context) {
        // This replaces any view set earlier through setSmartView.
        smartView = rootView.findViewById(R.id.smartView)
        applyAvatar()
        applyText()
        applyTextColor(config.textColor)
        applyBackgroundColor(config.backgroundColor)
        applyAlpha(config.alpha)
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        // The battery reflects the device status mode read at this moment. Nothing in this class
        // updates it later.
        smartView?.setBattery(deviceStatus.mode)
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.avatar,
        config.text,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )

    override fun applyAvatar() {
        super.applyAvatar()
        smartView?.setAvatar(config.avatar.customAvatarBean)
    }

    override fun applyText() {
        super.applyText()
        smartView?.setText(config.text.text)
    }

    override fun applyTextColor(bean: ColorBean) {
        super.applyTextColor(bean)
        config.textColor = bean
        // When disable is set, config still keeps the given bean, but the view shows the text
        // colour from a fresh default config.
        if (bean.disable) {
            smartView?.setTextColor(XPanelSmartConfig.createDefault().textColor.color)
        } else {
            smartView?.setTextColor(bean.color)
        }
    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        super.applyBackgroundColor(choose)
        config.backgroundColor = choose
        // The bg view is looked up again on each call, using the R class of com.rensaria.xydtzm.
        val imageView = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        val default = XPanelSmartConfig.createDefault()
        // The lambda puts the default config's background resource back on the image.
        // BackgroundColorUpdater decides whether and when to call it.
        BackgroundColorUpdater.update(rootView.context, imageView, config.backgroundColor) {
            imageView.setImageResource(default.backgroundColor.resId)
        }
    }

    override fun applyAlpha(i: Int) {
        super.applyAlpha(i)
        config.alpha = i
        val imageView = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // Alpha is applied to the bg image only, not to the whole widget.
        AlphaApplier.applyAlpha(imageView, config.alpha)
    }

    override fun serializeConfig(): String = GsonUtils.toJson(config)

    override fun refreshWidget() {
        super.refreshWidget()
        // Branches are checked in order. A bean whose resName matches Default takes the first
        // branch whatever its itemType is. Otherwise itemType -1 or 0 picks its own branch. For
        // example, itemType 1 with a non-default resName falls to else.
        val priceTxt = when {
            config.avatar.customAvatarBean.resName == CustomAvatarEnum.Default.resName -> {
                StringDecoderFacade.decodeString("")
            }

            config.avatar.customAvatarBean.itemType == -1 -> {
                StringDecoderFacade.decodeString("")
            }

            config.avatar.customAvatarBean.itemType == 0 -> {
                StringDecoderFacade.decodeString("")
            }

            else -> {
                StringDecoderFacade.decodeString("")
            }
        }
        // Here the avatar label goes into unlockWay and the custom text into valueImage. pageTitle
        // is "" when no activity is reachable.
        val eveEvent = EventTracker.buildEvent(
            pageName = StringDecoderFacade.decodeString(""),
            pageDetail = StringDecoderFacade.decodeString(""),
            actionName = StringDecoderFacade.decodeString(""),
            unlockWay = priceTxt,
            valueImage = config.text.text,
            sceneId = entity.code,
            pageTitle = WidgetDetailAct.currentState?.weakActRef?.get()?.titleOf() ?: "",
            wallpaperType = StringDecoderFacade.decodeString("")
        )
        EventTracker.track(StringDecoderFacade.decodeString(""), eveEvent)
    }
}
