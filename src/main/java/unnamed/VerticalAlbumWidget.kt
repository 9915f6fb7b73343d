/*
 * Renders a vertical photo album widget by inflating an ordinary view, filling it from the
 * widget's saved config, capturing it as a rounded bitmap and pushing that bitmap, with a click
 * intent, into RemoteViews.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic

class VerticalAlbumWidget(appWidgetId: Int, widgetData: WidgetEntity) :
    BaseWidgetProvider(appWidgetId, widgetData, false) {
    private val viewLogic = PictureVerticalAlbumViewLogic()

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_widget_vertical_photo_album_44_1, null)
        // Without a saved config, a default config for the widget's code is built.
        val config =
            widgetData.parseConfig(PictureAlbumConfig::class.java) ?: PictureAlbumConfig.createForCode(
                widgetData.code
            )
        viewLogic.updateTitle(view, config)
        // The border uses the provider's stored widgetData, not the parameter passed in.
        viewLogic.updateBorder(view, this.widgetData, config)
        // One photo slot update per configured photo, by index.
        config.photos.photos.forEachIndexed { index, _ ->
            viewLogic.updatePhotos(view, config, index)
        }
        viewLogic.updateTextColor(view, widgetData, config.textColor)
        viewLogic.updateBackgroundColor(view, widgetData, config.backgroundColor)
        viewLogic.updateBackgroundResource(view, config.alpha)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_vertical_photo_album_44_1)
        // Everything drawn above reaches the widget only as this single bitmap on the bg image.
        remoteViews.setImageViewBitmap(
            R.id.bg,
            WidgetHelper.captureRoundedWidget(view, widgetData)
        )

        // The clock text is colored in RemoteViews directly, and only when text color is enabled.
        if (!config.textColor.disable) {
            remoteViews.setTextColor(
                R.id.textClock1,
                config.textColor.color
            )
        }

        // A tap anywhere on the root fires the pending intent built for this widget id.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        // Instruct the widget manager to update the widget
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }
}
