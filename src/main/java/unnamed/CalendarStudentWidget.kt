/*
 * Renders a student calendar home-screen widget. onUpdate inflates and caches a host view.
 * refreshWidget binds background and texts onto that view, draws it into a bitmap, and pushes the
 * bitmap, text colors and a click intent through RemoteViews. refreshWidget does nothing until
 * onUpdate has cached the view. After that, the EventBus handler can rerun it on the main thread
 * against the same cached view.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 学生日历小组件
 */
class CalendarStudentWidget(
    appWidgetId: Int,
    widgetEntity: WidgetEntity,
) : BaseWidgetProvider(appWidgetId, widgetEntity) {

    /** 缓存已填充的宿主 View，用于 [refreshWidget] 重复渲染。 */
    private var hostView: View? = null
    /** 学生日历视图绑定工具。 */
    private val calendarLogic = CalendarStudentViewLogic()

    /**
     * 私有扩展：颜色解析，将 [ColorBean] 还原为实际 [Int] 色值。
     *
     * [ColorBean.disable] 为 `true` 时返回 `0xFF000000`（黑色），否则直接返回 [ColorBean.color]。
     */
    private fun ColorBean.resolveColor(): Int = if (disable) 0xFF000000.toInt() else color

    /**
     * 重新渲染小组件：
     * 1. 背景绑定 → [calendarLogic.bindBackground]
     * 2. 文字绑定与着色 → [calendarLogic.bindTexts] + [calendarLogic.updateTextColor]
     * 3. 宿主 View 转为位图 → [WidgetHelper.captureWidgetBitmap] → 更新 RemoteViews
     */
    private fun refreshWidget() {
        val view = hostView ?: return
        val ctx = view.context
        val widgetEntity = widgetData
        // Falls back to the default config when parsing yields null, so rendering always has a
        // config to read.
        val config = widgetEntity.parseConfig(StudentCalendarConfig::class.java)
            ?: StudentCalendarConfig.createDefault()
        // Only the 42 code gets the 42 RemoteViews layout. Every other code uses the 22 layout,
        // matching the fallback in onUpdate.
        val layoutResId = if (widgetEntity.code == WidgetType.Calender_Student_42.code)
            R.layout.layout_widget_student_calendar_42
        else
            R.layout.layout_widget_student_calendar_22
        val remoteViews = createRemoteViews(ctx, layoutResId)

        // The background and texts are bound onto the view before it is captured below, so the
        // bitmap shows the updated content.
        calendarLogic.bindBackground(ctx, view, config, widgetEntity)

        calendarLogic.bindTexts(view, widgetEntity)
        // Passes a freshly created default config's text color next to the configured one.
        calendarLogic.updateTextColor(view, config.textColor, StudentCalendarConfig.createDefault().textColor)

        val dims = WidgetHelper.resolveWidgetSize(ctx, widgetEntity)
        val previewBitmap = WidgetHelper.renderViewToBitmap(view, dims[0], dims[1])
        // Both text clocks get the same color. A disabled ColorBean yields opaque black 0xFF000000
        // instead of its stored color.
        val resolvedColor = config.textColor.resolveColor()
        remoteViews.setTextColor(R.id.textClock1, resolvedColor)
        remoteViews.setTextColor(R.id.textClock2, resolvedColor)
        remoteViews.setImageViewBitmap(R.id.ivBg, previewBitmap)
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, appWidgetId))
        // Sends the whole RemoteViews, replacing what the host showed for this widget id.
        AppWidgetManager.getInstance(ctx).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * EventBus 订阅：接收设备状态变更消息，
     * `changes` 列表包含指定项时触发 [refreshWidget] 重新渲染。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(oo: ChangeList) {
        // Only a change list containing the decoded name triggers a refresh. Any other message is
        // ignored.
        if (oo.changes.contains(StringDecoderFacade.decodeString(""))) refreshWidget()
    }

    /**
     * 根据当前小组件数据的 code 选择布局（22/42），
     * 收集视图引用并执行渲染。
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, en: WidgetInfo, fn: WidgetEntity) {
        // Codes other than the 22 and 42 types fall back to the 22 layout.
        val layoutResId = when (widgetData.code) {
            WidgetType.Calender_Student_22.code -> R.layout.view_widget_student_calendar_22
            WidgetType.Calender_Student_42.code -> R.layout.view_widget_student_calendar_42
            else -> R.layout.view_widget_student_calendar_22
        }
        // Inflated without a parent, so the view stays detached and only serves as the bitmap
        // source.
        val hostView = LayoutInflater.from(context).inflate(layoutResId, null)
        // Text views are collected from the new view before it is cached and rendered.
        calendarLogic.collectTextViews(hostView)
        // Each update replaces the cached view, so later event-driven refreshes render this latest
        // layout.
        this.hostView = hostView
        refreshWidget()
    }

}
