/*
 * Draws a home-screen widget by inflating a card layout, filling in any cached weather for this
 * widget, rendering the card to a bitmap and setting it as the background of a RemoteViews, wiring
 * a click intent on each icon and on the root, and pushing the result through AppWidgetManager.
 * onUpdate has to run first, because it stores the Context that every redraw needs. It draws at
 * once and then requests weather, and the weather callback redraws this widget when its result
 * arrives. An EventBus subscription also redraws when a device-status event lists the required
 * statuses.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperSmartPurpleAdapter(
    widgetId: Int,
    widgetEntity: WidgetEntity
) : BaseWidgetProvider(widgetId, widgetEntity) {

    private val cardViewBinder = WidgetViewBinder()
    /**
     * Set only by onUpdate; until then updateWidget returns without drawing, so weather results or
     * status events that arrive earlier are dropped.
     */
    private var context: Context? = null

    /**
     * The callback ignores the result it is given and redraws from the manager's cached fetch
     * result for this widget id.
     */
    private val weatherListener = object : WeatherQueryManager.WeatherCallback {
        override fun onResult(appWidgetId: Int, result: WeatherFetcher.LocationWeather) {
            // Only redraw when the result belongs to this widget
            if (this@SuperSmartPurpleAdapter.appWidgetId == appWidgetId) {
                updateWidget()
            }
        }
    }

    private fun updateWidget() {
        val ctx = context ?: return
        val inflater = LayoutInflater.from(ctx)
        // Inflated with no parent because the card is only rendered into a bitmap and never joins
        // a view hierarchy.
        val cardView = inflater.inflate(R.layout.view_super_widget_smart_purple_46_1, null)
        // Reattached on every redraw, since each call inflates a new card view.
        cardViewBinder.attachView(cardView)

        // Null when no fetch has finished for this widget yet, as on the first draw from onUpdate;
        // the card is then rendered without weather.
        val weatherData = WeatherQueryManager.getInstance().getFetchResult(appWidgetId)
        if (weatherData != null) {
            cardViewBinder.bindWeather(cardView, weatherData)
        }

        val remoteViews = createRemoteViews(ctx, R.layout.layout_super_widget_smart_purple_46_1)
        // RemoteViews can host only a limited set of views, so the whole inflated card is captured
        // as a bitmap, using widgetData, and shown in the ivBg image.
        remoteViews.setImageViewBitmap(
            R.id.ivBg,
            WidgetHelper.captureWidget(cardView, widgetData)
        )

        // Each icon launches its own target; the shortcut intents are built from the app package
        // in AppEnum.
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivTaobao, appWidgetId,
            WidgetHelper.getShortcutIntent(AppEnum.TAO_BAO.appPackage))
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivWangyiyun, appWidgetId,
            WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage))
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivTel, appWidgetId,
            WidgetHelper.getUriResolvedIntent())
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivWeibo, appWidgetId,
            WidgetHelper.getShortcutIntent(AppEnum.WEI_BO.appPackage))
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivXiaohongshu, appWidgetId,
            WidgetHelper.getShortcutIntent(AppEnum.XIAO_HONG_SHU.appPackage))
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivSms, appWidgetId,
            WidgetHelper.getResolvedIntent())
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivWechat, appWidgetId,
            WidgetHelper.createComponentIntent())
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivAlipay, appWidgetId,
            WidgetHelper.createUriIntent())
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivAlbum, appWidgetId,
            WidgetHelper.createGalleryIntent())
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.ivDouyin, appWidgetId,
            WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage))
        // The root click uses its own request code, offset from the widget id
        WidgetHelper.setClickIntent(remoteViews, ctx, R.id.rootView, appWidgetId + 1000,
            WidgetHelper.createWidgetLauncherIntent())

        // Publishes the finished views for this widget id; for widget id 7 the root click above
        // used request code 1007.
        AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, remoteViews)
    }

    // Redraws only when every one of the listed statuses is among the changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        // containsAll ignores order and extra entries, so an event listing these seven statuses
        // plus others still redraws, while one missing any single status does not.
        if (event.changes.containsAll(
                listOf(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
        ) {
            updateWidget()
        }
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, info: WidgetInfo, entity: WidgetEntity) {
        // Stored before drawing because updateWidget and the later weather callback both read it.
        this.context = context
        updateWidget()
        // Requested after the first draw, so the widget appears immediately and is redrawn once
        // the listener receives this widget's result.
        WeatherQueryManager.getInstance().submitRequest(appWidgetId, null, 3, weatherListener)
    }
}
