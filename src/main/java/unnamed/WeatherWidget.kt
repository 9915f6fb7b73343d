/*
 * Builds a weather widget. It renders any cached weather result into a preview view, captures that
 * view as a bitmap, and pushes the bitmap through RemoteViews with click intents for the
 * quick-launch icons and the root view. onUpdate stores the context, draws once, then submits a
 * weather request whose callback triggers a redraw. An EventBus handler on the main thread also
 * redraws when a change list carries all three required names.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气小组件 Widget。
 *
 * 通过 [WeatherQueryManager] 请求天气数据，由 [WeatherRenderer] 渲染到预览 View，
 * 再转为位图推送到 RemoteViews，并提供电话、短信、微信、支付宝、网易云音乐、快手、抖音等快捷入口。
 */
class WeatherWidget(
    initialWidgetId: Int,
    widgetData: WidgetEntity
) : BaseWidgetProvider(initialWidgetId, widgetData) {

    /** 天气渲染器：负责将天气数据渲染到预览 View 树。 */
    private val weatherRenderer = WeatherRenderer()
    /** 上下文引用，在 [onUpdate] 中赋值。 */
    private var context: Context? = null

    /**
     * 渲染预览 View，转为位图并设置快捷入口点击事件，最后推送到桌面。
     */
    private fun updateWeatherView() {
        val context = context ?: return
        // A new view is inflated on every call, so no render state carries over between redraws.
        val refView = LayoutInflater.from(context).inflate(R.layout.view_super_widget_simple_moonnight_46_1, null)
        weatherRenderer.attachView(refView)
        // 获取已有的天气数据，存在时渲染到预览 View
        val weatherResult = WeatherQueryManager.getInstance().getFetchResult(appWidgetId)
        if (weatherResult != null) {
            weatherRenderer.renderWeather(refView, weatherResult)
        }

        val refBgRemoteView = createRemoteViews(context, R.layout.layout_super_widget_simple_moonnight_46_1)
        // Captured after renderWeather, so the bitmap includes any rendered weather.
        val refBitmap = WidgetHelper.captureWidget(refView, widgetData)
        refBgRemoteView.setImageViewBitmap(R.id.ivBg, refBitmap)

        //快捷键设置
        // 快捷入口 1-2：电话/短信
        WidgetHelper.setClickIntent(refBgRemoteView, context, R.id.ivTel,appWidgetId, WidgetHelper.getUriResolvedIntent())
        WidgetHelper.setClickIntent(refBgRemoteView, context, R.id.ivSms,appWidgetId, WidgetHelper.getResolvedIntent())
        // 快捷入口 3-7：微信/支付宝/网易云/快手/抖音
        WidgetHelper.setClickIntent(refBgRemoteView, context, R.id.ivWechat,appWidgetId, WidgetHelper.createComponentIntent(),)
        WidgetHelper.setClickIntent(refBgRemoteView, context,R.id.ivAlipay,appWidgetId, WidgetHelper.createUriIntent())
        // The last three shortcuts build their intents from package names held by AppEnum entries.
        WidgetHelper.setClickIntent(refBgRemoteView, context,R.id.ivWangyiyun,appWidgetId, WidgetHelper.getShortcutIntent(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage))
        WidgetHelper.setClickIntent(refBgRemoteView, context,R.id.ivKuaishou,appWidgetId, WidgetHelper.getShortcutIntent(AppEnum.KUAI_SHOU.appPackage))
        WidgetHelper.setClickIntent(refBgRemoteView, context,R.id.ivDouyin,appWidgetId, WidgetHelper.getShortcutIntent(AppEnum.DOU_YIN.appPackage))

        // 整个 Widget 的点击事件
        WidgetHelper.setClickIntent(
            refBgRemoteView,
            context,
            R.id.rootView,
            appWidgetId + 1000, // 用不同 requestCode 区分
            WidgetHelper.createWidgetLauncherIntent(),
        )

        // Sends the full RemoteViews, replacing what the host showed for this widget id.
        AppWidgetManager.getInstance(context)
            .updateAppWidget(appWidgetId, refBgRemoteView)
    }

    /**
     * 监听设备状态变化消息（`ChangeList`）。
     *
     * 变更列表同时包含全部 3 项时触发 [updateWeatherView]。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(oo: ChangeList){
        // All three decoded names must be present. A list that has only some of them does not
        // trigger a redraw.
        val names = listOf(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        if (oo.changes.containsAll(names)){
            updateWeatherView()
        }
    }

    /** 天气请求结果回调，仅当回调的 widgetId 与当前小组件一致时刷新，避免多 Widget 错乱。 */
    private val weatherListener = object : WeatherQueryManager.WeatherCallback {
        // The result argument is not read. The redraw pulls the cached result from
        // WeatherQueryManager by appWidgetId instead.
        override fun onResult(typeParam: Int, result: WeatherFetcher.LocationWeather) {
            if (appWidgetId != typeParam) return
            updateWeatherView()
        }
    }

    /** 保存上下文、渲染并推送预览，然后提交天气请求，结果由 [weatherListener] 处理。 */
    override fun onUpdate(context: Context, manager: AppWidgetManager, en: WidgetInfo, fn: WidgetEntity) {
        // Must be stored before the first draw, because updateWeatherView returns early while the
        // context is null.
        this.context = context
        // This first draw uses whatever result is already cached, before the new request is
        // submitted.
        updateWeatherView()
        // Submits a request for this appWidgetId, passing null and 4 as given. The answer arrives
        // through weatherListener.
        WeatherQueryManager.getInstance().submitRequest(
            appWidgetId,
            null,
            4,
            weatherListener,
        )
    }

}
