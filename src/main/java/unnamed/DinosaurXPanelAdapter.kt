/*
 * Draws the dinosaur XPanel widget by inflating a normal view layout off screen, styling it with
 * XPanelDinosaurLogic, capturing it as a bitmap and pushing that bitmap into RemoteViews through
 * AppWidgetManager. onUpdate and the EventBus handler both call refreshWidget, which needs the
 * context that onUpdate stores, so nothing is drawn before the first onUpdate.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DinosaurXPanelAdapter(appWidgetId: Int, widgetData: WidgetEntity) :
    BaseWidgetProvider(appWidgetId, widgetData) {

    /**
     * Null until the first onUpdate, which makes refreshWidget a no-op until then.
     */
    private var context: Context? = null
    private val dinosaurLogic = XPanelDinosaurLogic()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, info: WidgetInfo, entity: WidgetEntity) {
        this.context = context
        refreshWidget()
    }

    /**
     * Redraws on each ChangeList event, reusing the context from the latest onUpdate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        refreshWidget()
    }

    private fun refreshWidget() {
        val ctx = context ?: return

        // Any code other than 42 or 44, unknown ones included, uses the 22 layout.
        val layoutId = when (widgetData.code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }

        val rootView = LayoutInflater.from(ctx).inflate(layoutId, null)
        // When parseConfig yields null, the defaults for this widget code apply.
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.forWidgetCode(widgetData.code)

        // Styling happens on the off-screen view, so it reaches the home screen only through the
        // captured bitmap.
        dinosaurLogic.apply {
            collectTextViews(rootView)
            refresh(rootView, widgetData)
            updateTextColor(config.textColor, widgetData)
            updateBackgroundColor(rootView, config.backgroundColor, widgetData)
            setBackgroundAlpha(rootView, config.alpha)
        }

        val remoteViews = createRemoteViews(
            ctx,
            when (widgetData.code) {
                WidgetType.XPanel_Dinosaur_42.code -> R.layout.layout_widget_xpanel_dinosaur_42_1
                WidgetType.XPanel_Dinosaur_44.code -> R.layout.layout_widget_xpanel_dinosaur_44_1
                else -> R.layout.layout_widget_custom_remote_temple_22
            }
        )

        val bitmap = WidgetHelper.captureWidget(rootView, widgetData)
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)

        // An unknown code gets the 22 layouts above but still passes this check, so ivCellular and
        // ivWifi clicks are set for it.
        if (widgetData.code != WidgetType.XPanel_Dinosaur_22.code) {
            WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivCellular, appWidgetId, WidgetHelper.createNewTaskEmptyIntent())
            WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivWifi, appWidgetId, WidgetHelper.createNewTaskIntent())
        }

        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, appWidgetId))
        AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, remoteViews)
    }
}
