/*
 * A shortcut widget. It inflates its view, captures the view as a bitmap with
 * WidgetHelper.captureWidget using widgetData, and sets that as the background. It then binds six
 * icons to their own intents and the root to the launcher intent before pushing the RemoteViews to
 * AppWidgetManager. onUpdate keeps the context and draws the widget. The EventBus subscriber
 * redraws for any of four change keys and ignores all other types; events that arrive before
 * onUpdate change nothing.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperIosAdapter(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity) {


    /**
     * Null until onUpdate, so refreshSuperWidget skips drawing until then.
     */
    private var context: Context? = null
    private val viewRenderer = ViewRenderer()
    /**
     * Renders the widget view into a bitmap, binds the shortcut click intents and updates the widget.
     */
    private fun refreshSuperWidget() {
        context?.run {
            val viewSuperWidget = LayoutInflater.from(this).inflate(R.layout.view_super_widget_ios_46_1, null)
            // ViewRenderer.render returns Unit, so the view is captured just as it was inflated.
            viewRenderer.render(viewSuperWidget)  //刷新

            val remoteViews = createRemoteViews(this, R.layout.layout_super_widget_ios_46_1)
            //背景
            val captureWidgetView = WidgetHelper.captureWidget(viewSuperWidget, widgetData)
            remoteViews.setImageViewBitmap(R.id.ivBg, captureWidgetView)
            //设置点击事件
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivAlbum, appWidgetId, WidgetHelper.createGalleryIntent())
            // The icons pass appWidgetId as the request code, while the root passes appWidgetId +
            // 1000 (1007 for widget 7).
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivCamera, appWidgetId, WidgetHelper.getDefaultLaunchIntent())
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivSetting, appWidgetId, WidgetHelper.getCurrentAppIntent())
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivWechat, appWidgetId, WidgetHelper.createComponentIntent())
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivWechatScan, appWidgetId, WidgetHelper.createTaskIntent())
            WidgetHelper.setClickIntent(remoteViews,this, R.id.ivAlipayScan, appWidgetId, WidgetHelper.createViewIntent())
            WidgetHelper.setClickIntent(remoteViews,this, R.id.rootView, appWidgetId + 1000, WidgetHelper.createWidgetLauncherIntent())

            //更新
            val appWidgetManager = AppWidgetManager.getInstance(this)
            // Pushes the whole rebuilt RemoteViews, replacing what the widget showed before.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Refreshes the widget when one of the watched device states changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        // Each matching entry triggers a full redraw, so two matching changes in one ChangeList
        // draw the widget twice.
        for (type in event.changes) {
            when (type) {
                StringDecoder.decode("") -> {
                    refreshSuperWidget()
                }
                StringDecoder.decode("") -> {
                    refreshSuperWidget()
                }
                StringDecoder.decode("") -> {
                    refreshSuperWidget()
                }
                StringDecoder.decode("") -> {
                    refreshSuperWidget()
                }
                else -> {}
            }
        }
    }

    /**
     * The context is stored first because refreshSuperWidget reads it from the field.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        this.context = context
        refreshSuperWidget()
    }
}
