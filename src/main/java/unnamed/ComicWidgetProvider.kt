/*
 * Draws a comic-style home-screen widget. It inflates an ordinary view, renders it, and captures
 * it as a bitmap for the RemoteViews background, then wires five click targets to prepared
 * intents. onUpdate stores the context and draws. The EventBus subscriber draws again on the main
 * thread when a change list holds a matching entry. Drawing needs onUpdate to have run first,
 * because the stored context is null until then.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 漫画样式46
 */
class ComicWidgetProvider(
    appWidgetId: Int,
    widgetEntity: WidgetEntity
) : BaseWidgetProvider(appWidgetId, widgetEntity) {

    /**
     * Stays null until onUpdate sets it, and updateWidgetViews returns early while it is null.
     */
    private var appContext: Context? = null
    private val widgetViewRenderer = WidgetViewRenderer()

    private fun updateWidgetViews() {
        val context = appContext ?: return
        // 创建场景View
        val comicView =
            LayoutInflater.from(context).inflate(R.layout.view_super_widget_comic_style_46_1, null)
        // Rendering happens before captureWidget below, which turns this view together with
        // widgetData into the background bitmap.
        widgetViewRenderer.render(comicView)
        // 创建RemoteViews
        val widgetViews = createRemoteViews(context, R.layout.layout_super_widget_comic_style_46_1)
        val widgetHelper = WidgetHelper
        // 渲染RemoteViews背景
        widgetViews.setImageViewBitmap(
            R.id.ivBg,
            widgetHelper.captureWidget(comicView, widgetData)
        )
        // 渲染点击事件
        widgetHelper.setClickIntent(
            widgetViews,
            context,
            R.id.ivAlipay,
            appWidgetId,
            widgetHelper.createUriIntent()
        )

        widgetHelper.setClickIntent(
            widgetViews,
            context,
            R.id.ivWechat,
            appWidgetId,
            widgetHelper.createComponentIntent()
        )
        widgetHelper.setClickIntent(
            widgetViews,
            context,
            R.id.ivQQ,
            appWidgetId,
            widgetHelper.getShortcutIntent(AppEnum.QQ.appPackage)
        )
        widgetHelper.setClickIntent(
            widgetViews,
            context,
            R.id.ivTel,
            appWidgetId,
            widgetHelper.getUriResolvedIntent()
        )
        widgetHelper.setClickIntent(
            widgetViews,
            context,
            R.id.rootView,
            appWidgetId + 1000,
            widgetHelper.createWidgetLauncherIntent()
        )
        // 更新Widget
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, widgetViews)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        event.changes.forEach {
            // Each matching entry triggers a full redraw, so a change list with two matching
            // entries redraws the widget twice.
            if (it == StringDecoderFacade.decodeString("") || it == StringDecoderFacade.decodeString("")) {
                updateWidgetViews()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetConfig: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        this.appContext = context
        updateWidgetViews()
    }
}
