/*
 * Renders app widgets by building an ordinary View, capturing it as a rounded bitmap, and setting
 * that bitmap into one fixed RemoteViews layout. EditorPreviewAdapter gets the View from the
 * style's edit provider. SuperDetailPreviewAdapter overrides createPreview to use the detail view
 * chosen by the widget's code. The named classes below add nothing; each one only picks one of
 * these two paths by the class it extends.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * A home-screen widget drawn from its style's editor preview: the editor ([WidgetViewFactory.createEditProvider])
 * inflates the style's layout with the saved settings, the preview is drawn into the widget's picture, and a
 * tap opens the style's detail page.
 */
open class EditorPreviewAdapter(appWidgetId: Int, data: WidgetEntity) : BaseWidgetProvider(appWidgetId, data, false) {
    /**
     * Null when the factory has no edit provider for widgetData. The provider is given the context
     * before its view is created.
     */
    open fun createPreview(context: Context): View? =
        WidgetViewFactory.createEditProvider(widgetData)?.run {
            attachContext(context)
            createView()
        }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, info: WidgetInfo, data: WidgetEntity) {
        // Without a preview, updateAppWidget is never called and the widget keeps its earlier
        // content.
        val preview = createPreview(context) ?: return
        val views = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        // The whole preview becomes one still bitmap in the bg image, so the widget shows the view
        // as it looked at this update.
        views.setImageViewBitmap(R.id.bg, WidgetHelper.captureRoundedWidget(preview, data))
        // A tap anywhere on rootView fires the pending intent built for this appWidgetId.
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}

/** A super widget drawn from its full detail view ([WidgetViewFactory.createDetailView]). */
open class SuperDetailPreviewAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data) {
    /**
     * Only the code is set on the WidgetInfoBean; its other fields keep their defaults.
     */
    override fun createPreview(context: Context): View? =
        WidgetViewFactory.createDetailView(context, WidgetInfoBean(widgetCode = widgetData.code))
}

/**
 * These adapters draw through the editor preview path.
 */
class DefaultWidgetAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class FallbackWidgetAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class CoolXPanelAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class CharacterXPanelAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class FatSharkXPanelAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class SimpleWeatherAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class QuickStartAppAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class SpellCreativityAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class SmallAirConditionerAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class PictureWallAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)
class MemorialDayAdapter(appWidgetId: Int, data: WidgetEntity) : EditorPreviewAdapter(appWidgetId, data)

/**
 * These adapters draw through the detail view path.
 */
class SuperRobotAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperCaihuiAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperTaikongrenAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperQuasiObjectAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperMarqueeAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperGossipAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
class SuperYangyangyangAdapter(appWidgetId: Int, data: WidgetEntity) : SuperDetailPreviewAdapter(appWidgetId, data)
