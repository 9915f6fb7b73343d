/*
 * Supplies the fallback widget view for a WidgetBean: it picks one of four default layouts from
 * the bean's row and column counts, using the 2x2 layout for any other size. On refresh it wires
 * the imgSet click to an intent built from those same two counts. Height reports 0, and no other
 * views are bound.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * 功能: 默认的 RemoteViews 实现，用于没有匹配编码的小组件，按尺寸展示默认布局。
 *
 * @param context 应用上下文
 * @param widgetBean 小组件对应的数据模型
 */
class EmptyRemoteViews(
    context: Context,
    widgetBean: WidgetBean = WidgetBean()
) : BaseRemoteViews(context, widgetBean) {
    /**
     * 默认宽度，取自 colNum（列数）
     */
    override fun getDefaultWidth() = widgetBean.colNum


    /**
     * 取 rowNum（行数）
     */
    override fun getUpdateInterval() = widgetBean.rowNum

    /**
     * 创建 RemoteViews 对象，使用默认布局
     */
    override fun createRemoteViews(): RemoteViews {
        // 根据宽度和高度选择不同的布局
        val layoutId = getLayoutId(getUpdateInterval(), getDefaultWidth())
        // The layout is resolved against this app's own package name.
        return RemoteViews(context.packageName, layoutId)
    }


    override fun onRefresh() {
        // 绑定点击事件
        val pendingIntent = createPendingIntent(
            getUpdateInterval(),
            getDefaultWidth()
        )
        // Only imgSet gets a click target, and it is keyed by the same row and column counts that
        // chose the layout.
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }
    /**
     * 根据宽高获取布局ID
     */
    private fun getLayoutId(height: Int, width: Int): Int {
        // Rows act as height and columns as width, so rowNum 2 with colNum 4 gives
        // widget_default_42.
        return when {
            height == 1 && width == 2 -> R.layout.widget_default_21
            height == 2 && width == 2 -> R.layout.widget_default_22
            height == 2 && width == 4 -> R.layout.widget_default_42
            // A size not listed here, such as rowNum 4 with colNum 2, falls to widget_default_22.
            height == 4 && width == 4 -> R.layout.widget_default_4_4
            else -> R.layout.widget_default_22
        }
    }

    /**
     * 默认高度，此处不需要返回，置为 0
     */
    override fun getDefaultHeight(): Int = 0


    /**
     * 不绑定任何 View
     */
    override fun bindViews() {
        // 空布局不绑定任何 View
    }

}
