/*
 * A widget that shows step and battery data and holds shortcut icons. It inflates its view, fills
 * it with WidgetStatusBinder.bindStepAndBattery, captures it as a bitmap with widgetData, and sets
 * that as the background. It then binds four app icons and the root's launcher intent and pushes
 * the RemoteViews. onUpdate keeps the context and draws the widget; the EventBus subscriber
 * redraws for three change keys, two of which share one branch.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperKulomiAdapter(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity) {
    /**
     * A single binder is kept and reused on every redraw.
     */
    private val viewCache = WidgetStatusBinder()
    private var context: Context? = null

    private fun updateWidget() {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.view_super_widget_kulomi_46_1, null)
            // Binding must come before captureWidget, since the captured bitmap is all the widget
            // shows.
            viewCache.bindStepAndBattery(view)
            val remoteViews = createRemoteViews(it, R.layout.layout_super_widget_kulomi_46_1)
            remoteViews.setImageViewBitmap(R.id.ivBg, WidgetHelper.captureWidget(view, widgetData))
            // apply lets these WidgetHelper calls drop the prefix, while it is still the context
            // from let.
            WidgetHelper.apply {
                setClickIntent(remoteViews, it, R.id.ivAlipay, appWidgetId, createUriIntent())
                setClickIntent(remoteViews, it, R.id.ivWechat, appWidgetId, createComponentIntent())
                // The QQ icon opens the app found by the package name in AppEnum.QQ.
                setClickIntent(remoteViews, it, R.id.ivQQ, appWidgetId, getShortcutIntent(AppEnum.QQ.appPackage))
                setClickIntent(remoteViews, it, R.id.ivTel, appWidgetId, getUriResolvedIntent())
                // The root uses appWidgetId + 1000 so that its request code differs from the
                // icons' appWidgetId.
                setClickIntent(remoteViews, it, R.id.rootView, appWidgetId + 1000, createWidgetLauncherIntent())
            }
            val appWidgetManager = AppWidgetManager.getInstance(it)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    // Redraws the widget whenever one of the watched device states changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: ChangeList) {
        msg.changes.forEach {
            when (it) {
                // Either of these two keys redraws the widget; each matching entry in the list
                // redraws it again.
                StringDecoder.decodeString(""), StringDecoder.decodeString("") -> {
                    updateWidget()
                }
                StringDecoder.decodeString("") -> {
                    updateWidget()
                }
                else -> {}
            }
        }
    }

    /**
     * The context is stored before updateWidget, which draws only when a context is set.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, widgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        this.context = context
        updateWidget()
    }

}
