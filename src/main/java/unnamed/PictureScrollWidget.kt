/*
 * Builds a picture-scroll widget: an off-screen layout is styled with the configured background
 * color and alpha and captured as the background bitmap, then one photo slot per configured photo
 * and a border are set directly on the RemoteViews. The result is wrapped in an animation
 * container layout before being pushed to AppWidgetManager.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

/**
 * 自定义图片滚动小组件包装类
 */
class PictureScrollWidget(
    appWidgetId: Int,
    data: WidgetEntity
) : BaseWidgetProvider(appWidgetId, data, false) {

    // 图片滚动视图的绑定逻辑
    private val logic = PictureScrollViewLogic()

    /**
     * 重写更新方法
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetInfo,
        data: WidgetEntity
    ) {
        // 1. 初始化 图片滚动控件View（用于截图）
        val viewCapture = LayoutInflater.from(context).inflate(
            R.layout.layout_widget_custom_remote_temple_42,
            null,
        )

        // 2. 解析配置, 若没有配置，则直接使用默认的配置
        val config = data.parseConfig(PictureAlbumConfig::class.java) ?: PictureAlbumConfig.createForCode(
            data.code
        )

        // Color and alpha go onto the inflated view before capture, since the bitmap is taken from
        // it afterwards.
        logic.updateBackgroundColor(
            viewCapture,
            data,
            config.backgroundColor,
        )

        logic.updateBackgroundAlpha(viewCapture, config.alpha)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_picture_scroll_42_1)
        remoteViews.setImageViewBitmap(R.id.bg, WidgetHelper.captureWidget(viewCapture, data))

        // Each photo index gets its own slot, e.g. three photos update slots 0, 1 and 2.
        config.photos.photos.forEachIndexed { index, entity ->
            logic.updateRemoteSlot(remoteViews, context, config, index)
        }

        logic.updateRemoteBorder(remoteViews, context, widgetData, config)

        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

        val container = createRemoteViews(context, R.layout.layout_widget_anim_container_42)
        // Clearing first keeps a single copy of the scroll layout in the container across repeated
        // updates.
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, remoteViews)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, container)
    }
}
