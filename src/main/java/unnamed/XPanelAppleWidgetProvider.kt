/*
 * Renders an Apple-style XPanel home-screen widget for one of two widget codes. Each render
 * inflates an offscreen layout and loads the stored config, falling back to defaults. It styles
 * the view through XPanelIOSStyleLogic, captures it as a rounded bitmap into RemoteViews, attaches
 * click intents and pushes the result to AppWidgetManager. onUpdate must run first because it
 * stores the Context that every render needs. After that, EventBus status-change events on the
 * main thread trigger re-renders.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XPanelAppleWidgetProvider(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity) {

    private val iosStyleLogic = XPanelIOSStyleLogic()
    /**
     * Holds the Context from the most recent onUpdate; it stays null until then, so earlier events
     * draw nothing.
     */
    private var context: Context? = null

    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        this.context = context
        refreshWidgetView()
    }

    private fun refreshWidgetView() {
        val context = context ?: return

        // This view is never attached to a window; it exists only to be drawn into a bitmap. Codes
        // other than the two handled ones fall back to the color 42 layout.
        val widgetView = LayoutInflater.from(context)
            .inflate(
                (if (widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
                    R.layout.view_widget_xpanel_color_42_1
                } else if (widgetData.code == WidgetType.XPanel_Dial_AppleWatch.code) {
                    R.layout.view_widget_xpanel_applewatch_22_1
                } else {
                    R.layout.view_widget_xpanel_color_42_1
                }), null
            )

        // Color 42 falls back to a default config built for its code, and every other code uses
        // the Apple Watch config. The cast requires XPanelAppleWatchConfig to be an XPanelConfig
        // subtype, otherwise it throws ClassCastException.
        val config = (if (widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            widgetData.parseConfig(XPanelConfig::class.java)
                ?: XPanelConfig.forWidgetCode(widgetData.code)
        } else {
            widgetData.parseConfig(XPanelAppleWatchConfig::class.java)
                ?: XPanelAppleWatchConfig()
        }) as XPanelConfig

        // All styling must be applied to the offscreen view here, before it is captured to a
        // bitmap below; later changes would not show.
        with(iosStyleLogic) {
            collectTextViews(widgetView)
            refreshAll(widgetView, widgetData)
            updateBackgroundColor(widgetView, config.backgroundColor, widgetData)
            updateBackgroundImage(widgetView, config.alpha)
            updateTextColor(widgetView, config.textColor, widgetData)
        }

        // For any code other than the two handled ones, no RemoteViews are built and the widget is
        // not updated.
        if (widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            createRemoteViews(context, R.layout.layout_widget_xpanel_color_42_1).apply {
                setImageViewBitmap(
                    R.id.bg,
                    WidgetHelper.captureRoundedWidget(widgetView = widgetView, widgetData)
                )

                // 动态设置点击意图
                WidgetHelper.setClickIntent(
                    views = this,
                    context = context,
                    clickViewId = R.id.click1,
                    appWidgetId = appWidgetId,
                    intent = WidgetHelper.createComponentIntent()
                )

                // Each of the four click areas gets its own intent. The third and fourth launch
                // shortcuts for the packages of two AppEnum entries.
                WidgetHelper.setClickIntent(
                    views = this,
                    context = context,
                    clickViewId = R.id.click2,
                    appWidgetId = appWidgetId,
                    intent = WidgetHelper.createUriIntent()
                )
                WidgetHelper.setClickIntent(
                    views = this,
                    context = context,
                    clickViewId = R.id.click3,
                    appWidgetId = appWidgetId,
                    intent = WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage)
                )
                WidgetHelper.setClickIntent(
                    views = this,
                    context = context,
                    clickViewId = R.id.click4,
                    appWidgetId = appWidgetId,
                    intent = WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage)
                )

                // A click anywhere else on the root falls through to the provider's pending
                // intent.
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

                AppWidgetManager.getInstance(context).let {
                    it.updateAppWidget(appWidgetId, this)
                }
            }
        } else if (widgetData.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The avatar is drawn before capture so that it is part of the bitmap.
            iosStyleLogic.updateAvatar(widgetView, config, widgetData)
            createRemoteViews(context, R.layout.layout_widget_xpanel_applewatch_22_1).apply {
                setImageViewBitmap(
                    R.id.bg,
                    WidgetHelper.captureRoundedWidget(widgetView = widgetView, widgetData)
                )

                // The clock texts live in the RemoteViews rather than the bitmap, so they are
                // coloured separately. They use white when the configured text colour is disabled.
                val textColor = if (!config.textColor.disable) config.textColor.color else Color.WHITE
                setTextColor(R.id.textClock1, textColor)
                setTextColor(R.id.textClock2, textColor)
                setTextColor(R.id.textClock3, textColor)
                setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

                AppWidgetManager.getInstance(context).let {
                    it.updateAppWidget(appWidgetId, this)
                }
            }
        }
    }

    /**
     * Each change entry that matches a key triggers its own full re-render. A list with three
     * matching entries therefore redraws three times, and codes other than the two handled ones
     * ignore events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeList: ChangeList) {
        if (widgetData.code == WidgetType.XPanel_Apple_Color_42.code) {
            changeList.changes.forEach {
                when (it) {
                    StringDecoder.decode("") -> refreshWidgetView()
                    StringDecoder.decode("") -> refreshWidgetView()
                    StringDecoder.decode("") -> refreshWidgetView()
                    StringDecoder.decode("") -> refreshWidgetView()
                    StringDecoder.decode("") -> refreshWidgetView()
                    StringDecoder.decode("") -> refreshWidgetView()
                }
            }
        } else if (widgetData.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            changeList.changes.forEach {
                when (it) {
                    StringDecoder.decode(""), StringDecoder.decode("") -> refreshWidgetView()
                }
            }
        }
    }
}
