/*
 * Drives a home-screen wooden fish widget. Each refresh reads the widget's stored
 * WoodenFishConfig, falls back to the default config for its widget code, and pushes RemoteViews
 * built for that code. onUpdate stores the Context and must run first, because every other path
 * returns early while it is null. In manual mode a tap broadcast reaches onReceive, plays the
 * configured sound and redraws with one-shot fish and text layouts; in auto mode the
 * RepeatingTimer drives the same redraw through refreshAutoClick. A shared daily count in
 * DesktopOverlayManager rises on each redraw and is shown in the counter text.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.DesktopOverlayManager
import unnamed.RepeatingTimer
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WoodenFishSoundPlayer

/**
 * 电子木鱼小组件适配器
 *
 * 负责管理电子木鱼小组件的生命周期、定时自动拍打逻辑以及用户点击交互
 * 支持自定义配置包括点击音效、背景颜色、文字内容等
 *
 */
class WoodenFishAdapter constructor(widgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(widgetId, widgetEntity) {

    /**
     * 上下文环境，用于播放音效和创建 RemoteViews
     */
    private var context: Context? = null

    /**
     * 点击次数计数器，用于控制特效触发
     * 每点击 10 次触发一次特效弹窗
     */
    private var clickCount = 0

    /**
     * 定时器，用于自动拍打模式
     */
    private val timer = RepeatingTimer(object : RepeatingTimer.Callback {
        // Each tick goes to refreshAutoClick, which redraws only while the stored config still has
        // auto mode on.
        override fun onTick() {
            refreshAutoClick()
        }
    })

    /**
     * 木鱼音效播放器
     */
    private val woodenFishPlayer by lazy { WoodenFishSoundPlayer() }

    /**
     * 伴生对象
     * 定义该适配器使用的广播 Action
     */
    companion object {
        /**
         * 木鱼点击广播 Action
         */
        @JvmField
        val ACTION_WOODEN_FISH_CLICK =StringDecoderFacade.decodeString("")
    }

    /**
     * 启动定时器
     * 用于自动拍打模式
     */
    private fun startTimer() {
        timer.start()
    }

    /**
     * 停止定时器
     * 当用户选择手动点击模式或组件停止时调用
     */
    private fun stopTimer() {
        timer.stop()
    }

    /**
     * 播放木鱼音效
     *
     * @param context 上下文环境
     * @param soundName 音效名称
     */
    private fun playSound(context: Context, soundName: String) {
        // Matches the configured name against every WoodenFishSound entry; an unknown name finds
        // nothing, so no sound plays and no error is raised.
        val sound = WoodenFishSound.values().find { it.soundName == soundName }
        sound?.let {
            woodenFishPlayer.playSound(context, it)
        }
    }

    /**
     * 处理点击事件
     * 播放音效、更新显示、累计点击次数
     * 每点击 10 次触发特效或请求悬浮窗权限
     */
    private fun onTap() {
        // There is no Context until onUpdate has run, so taps that arrive before that are dropped.
        val context = this.context ?: return
        // When no stored config parses, the default for this widget code is used.
        val config: WoodenFishConfig = widgetData.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createForCode(widgetData.code)

        val defaultConfig = WoodenFishConfig.createForCode(widgetData.code)

        // The sound plays before the auto check, so a tap in auto mode still sounds but does not
        // redraw or count.
        playSound(context, config.sound.soundName)

        if (config.autoClick.auto) return

        updateWidget(context, config, defaultConfig)

        // Example: from 9, the tenth tap makes the counter 10 and it resets to 0. The effect is
        // shown only if an effect name is set, but the reset happens either way.
        clickCount++
        if (clickCount == 10) {
            clickCount = 0
            if (config.specialEffects.effectName.isEmpty()) return
            DesktopOverlayManager.showEffectOrRequestPermission(context, config.specialEffects.effectName)
        }
    }

    /**
     * 刷新小组件显示
     * 根据是否开启自动拍打模式启动或停止定时器
     */
    private fun refreshWidget() {
        val context = this.context ?: return
        val config: WoodenFishConfig = widgetData.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createForCode(widgetData.code)
        val defaultConfig = WoodenFishConfig.createForCode(widgetData.code)

        // This builds the plain layout without the one-shot views, and this path does not raise
        // the daily count.
        val views = buildRemoteViews(context, config, defaultConfig)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, views)

        // Each refresh re-syncs the timer with the stored auto flag, so switching mode in the
        // config takes effect on the next refresh.
        if (config.autoClick.auto) startTimer() else stopTimer()
    }

    /**
     * 刷新自动拍打
     * 定时器触发时调用，模拟自动拍打效果
     */
    private fun refreshAutoClick() {
        val context = this.context ?: return
        val config: WoodenFishConfig = widgetData.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createForCode(widgetData.code)
        val defaultConfig = WoodenFishConfig.createForCode(widgetData.code)
        // This is re-checked on every tick because the config may have switched to manual after
        // the timer started; the timer keeps running until the next refreshWidget stops it.
        if (!config.autoClick.auto) return
        updateWidget(context, config, defaultConfig)
    }

    /**
     * 构建 RemoteViews
     * 组合背景、计数文本以及点击事件
     *
     * @param context 上下文环境
     * @param config 用户配置
     * @param defaultConfig 默认配置（用于配置选择）
     * @return 构建好的 RemoteViews 对象
     */
    private fun buildRemoteViews(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig): RemoteViews {
        // Picks the base layout per widget code; any code other than the three named ones falls to
        // the 22 layout.
        val views = createRemoteViews(
            context, when (widgetData.code) {
                WidgetType.Creativity_WoodenFish2_22.code -> {
                    R.layout.layout_widget_wooden_fish2_22_1
                }
                WidgetType.Creativity_WoodenFish2_42.code -> {
                    R.layout.layout_widget_wooden_fish2_42_1
                }
                WidgetType.Creativity_WoodenFish_42.code -> {
                    R.layout.layout_widget_wooden_fish_42_1
                }
                else -> {
                    R.layout.layout_widget_wooden_fish_22_1
                }
            }
        )

        // The background is rendered off-screen from an inflated view. Only
        // Creativity_WoodenFish_42 uses the 42 temple layout; every other code uses the 22 one.
        val bgView: View = LayoutInflater.from(context).inflate(if (widgetData.code == WidgetType.Creativity_WoodenFish_42.code) {
            R.layout.layout_widget_custom_remote_temple_42
        }else {
            R.layout.layout_widget_custom_remote_temple_22
        }, null)

        // The lambda is the fallback given to BackgroundColorUpdater, and it paints the default
        // config's color onto the same view.
        BackgroundColorUpdater.updateBackground(context, bgView.findViewById(R.id.bg), config.backgroundColor) {
            bgView.findViewById<ImageView>(R.id.bg).setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
        }
        // The inflated view is drawn to a bitmap at the resolved widget size, because RemoteViews
        // cannot host an arbitrary inflated View directly.
        val size = WidgetHelper.resolveWidgetSize(context, widgetData)
        views.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg, WidgetHelper.renderViewToBitmap(bgView, size[0], size[1]))

        views.setTextViewText(R.id.tvTodayClick, StringDecoderFacade.decodeString("")+ DesktopOverlayManager.getTodayCount().toString()+"")
        // When textColor.disable is set, the default config's color is used instead of the user's.
        views.setTextColor(R.id.tvTodayClick, if (!config.textColor.disable) config.textColor.color else defaultConfig.textColor.color)

        // Request code appWidgetId + 2000 keeps this activity intent apart from the +1000 tap
        // broadcast and from other widgets. For example, widget 7 uses 2007 here and 1007 below,
        // and FLAG_UPDATE_CURRENT refreshes the extras of that one intent.
        views.setOnClickPendingIntent(R.id.ivEnlarge, PendingIntent.getActivity(context, appWidgetId + 2000,
            WoodenFishTappingAct.createIntent(context, widgetData.code, config.sound.soundName,config.clickText.text),
            PendingIntent.FLAG_UPDATE_CURRENT))

        // Only manual mode wires the whole widget to the tap broadcast, so in auto mode a tap on
        // the root sends nothing.
        if (!config.autoClick.auto) {
            // The tap is sent to AppWidget22Provider with this widget's id as an extra, and onTap
            // runs when onReceive sees this action.
            val intent = Intent(context, AppWidget22Provider::class.java).apply {
                putExtra(StringDecoderFacade.decodeString(""), appWidgetId)
                action = ACTION_WOODEN_FISH_CLICK
            }
            views.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, PendingIntent.getBroadcast(
                context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT
            ))
        }

        return views
    }

    /**
     * 更新小组件
     * 当木鱼被敲击时调用
     *
     * @param context 上下文环境
     * @param config 用户配置
     * @param defaultConfig 默认配置
     */
    private fun updateWidget(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig) {
        // The count is raised before building so the rebuilt counter text already shows the new
        // total; both taps and auto ticks count.
        DesktopOverlayManager.incrementTodayCount()
        // 构建新的 RemoteViews
        val views = buildRemoteViews(context, config, defaultConfig)
        // Both containers are cleared first so each push holds exactly one fish layout and one
        // text layout rather than stacking copies.
        views.removeAllViews(R.id.flWoodenFishContainer)
        views.removeAllViews(R.id.flWoodenFishTextContainer)
        // 添加木鱼图标动画 view
        val flWoodenFishContainerView = createRemoteViews(context, when(widgetData.code) {
            WidgetType.Creativity_WoodenFish2_22.code -> {
                R.layout.layout_widget_wooden_fish2_22_kick_once
            }
            WidgetType.Creativity_WoodenFish2_42.code -> {
                R.layout.layout_widget_wooden_fish2_42_kick_once
            }
            WidgetType.Creativity_WoodenFish_42.code -> {
                R.layout.layout_widget_wooden_fish_42_kick_once
            }
            else -> {
                R.layout.layout_widget_wooden_fish_22_kick_once
            }
        })
        views.addView(R.id.flWoodenFishContainer, flWoodenFishContainerView)
        // 添加文字 view
        val flWoodenFishTextContainerView = createRemoteViews(context, if (widgetData.code == WidgetType.Creativity_WoodenFish_42.code || widgetData.code == WidgetType.Creativity_WoodenFish2_42.code) {
            R.layout.layout_widget_wooden_fish_42_text_once
        }else {
            R.layout.layout_widget_wooden_fish_22_text_once
        })
        flWoodenFishTextContainerView.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        flWoodenFishTextContainerView.setTextColor(R.id.tvWoodenFishText, if (!config.textColor.disable) config.textColor.color else defaultConfig.textColor.color)
        views.addView(R.id.flWoodenFishTextContainer, flWoodenFishTextContainerView)
        // 推送更新
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pushes the full view set for this widget id, replacing what the home screen showed.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * 处理变更消息
     * 响应变更后需要刷新小组件
     *
     * @param msg 变更消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: ChangeList) {
        // Each matching entry triggers its own refresh, so a repeated key refreshes more than
        // once.
        msg.changes.forEach {
            if (it == StringDecoderFacade.decodeString("")) {
                refreshWidget()
            }
        }
    }

    /**
     * 系统停止回调
     * 停止定时器，释放播放器资源
     */
    override fun onStop() {
        // Stopping the timer first means no further auto redraws are pushed after stop.
        stopTimer()
        woodenFishPlayer.release()
    }

    /**
     * 系统更新回调
     * 重新生成 RemoteViews 并推送更新
     *
     * @param context 上下文环境
     * @param manager 小组件管理器
     * @param widgetInfo 实体对象，含小组件信息
     * @param widgetEntity 实体数据
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        // The Context is stored here for later tap, tick and event callbacks; each call replaces
        // the Context kept from the previous one.
        this.context = context
        refreshWidget()
    }

    /**
     * 广播接收回调
     * 响应木鱼点击广播
     *
     * @param context 上下文环境
     * @param intent 广播 Intent
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Only the tap action is handled, and any other broadcast that reaches this adapter does
        // nothing.
        if (intent.action == ACTION_WOODEN_FISH_CLICK) onTap()
    }
}
