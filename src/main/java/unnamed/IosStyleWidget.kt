/*
 * Renders an iOS-style icon widget: an off-screen layout is filled by StepWidgetBinder, captured
 * as the RemoteViews background bitmap, and each icon gets its own launch intent. onUpdate stores
 * the Context and draws first; later redraws come from ChangeList events on the main thread,
 * reusing that Context.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IosStyleWidget(
    appWidgetId: Int,
    data: WidgetEntity
) : BaseWidgetProvider(appWidgetId, data) {

    private val viewCapture = StepWidgetBinder()
    /**
     * Set only in onUpdate; until then refreshWidget returns without drawing, so earlier events
     * are ignored.
     */
    private var context: Context? = null

    /**
     * 重新绘制小组件并绑定各图标的点击事件
     */
    private fun refreshWidget() {
        val mContext = context ?: return
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.view_super_widget_ios_quaiobject_46_1,
            null
        )
        // Binding must happen before captureWidget, otherwise the bitmap shows the unfilled
        // layout.
        viewCapture.bind(view)

        val remoteViews = createRemoteViews(mContext, R.layout.layout_super_widget_ios_quaiobject_46_1)

        remoteViews.setImageViewBitmap(R.id.ivBg, WidgetHelper.captureWidget(view, widgetData))

        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivAlbum, appWidgetId, WidgetHelper.createGalleryIntent())
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivCamera, appWidgetId, WidgetHelper.getDefaultLaunchIntent())
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivSetting, appWidgetId, WidgetHelper.getCurrentAppIntent())
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivWechat, appWidgetId, WidgetHelper.createComponentIntent())
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivTel, appWidgetId, WidgetHelper.getUriResolvedIntent())
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.ivDouyin, appWidgetId, WidgetHelper.getShortcutIntent(
            AppEnum.DOU_YIN.appPackage))
        // The root click passes appWidgetId + 1000 (e.g. 7 becomes 1007), so it is registered
        // under a different id from the icon clicks, which all pass appWidgetId.
        WidgetHelper.setClickIntent(remoteViews, mContext, R.id.rootView, appWidgetId + 1000, WidgetHelper.createWidgetLauncherIntent())
        AppWidgetManager.getInstance(mContext).updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetInfo,
        data: WidgetEntity
    ) {
        this.context = context
        refreshWidget()
    }

    /**
     * Main-thread delivery matters because refreshWidget inflates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeList: ChangeList) {
        for (change in changeList.changes) {
            // Each matching entry triggers a full redraw, so a list with two matches redraws
            // twice.
            if (change == StringDecoderFacade.decodeString("") || change == StringDecoderFacade.decodeString("")) {
                refreshWidget()
            }
        }
    }


}
