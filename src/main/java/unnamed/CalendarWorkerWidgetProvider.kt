/*
 * Builds the worker-calendar widget by inflating an off-screen calendar layout, letting
 * CalendarWorkerViewLogic fill in its day cells and text colours, and rendering it to a bitmap at
 * the size resolved for this widget. That bitmap and a click intent are then pushed to the home
 * screen through RemoteViews. onUpdate takes the large (42 layout) path only when the widget code
 * equals Calendar_Worker_42; every other code takes the small (22 layout) path. The last inflated
 * view is kept in workerCalendarView, so that a main-thread EventBus device-status message can
 * redraw the widget using that view's context.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 打工人日历
 */
class CalendarWorkerWidgetProvider(
    appWidgetId: Int,
    widgetData: WidgetEntity
) : BaseWidgetProvider(appWidgetId, widgetData) {

    /**
     * Set only by the two update paths and read only for its context in onDeviceStatusChangeMsg,
     * so it stays null until the first update has run.
     */
    private var workerCalendarView: View? = null
    /**
     * One logic instance is reused for every redraw of this widget.
     */
    private val calendarWorkerViewLogic = CalendarWorkerViewLogic()

    /**
     * 获取文本颜色，处理颜色禁用时的特殊逻辑
     */
    private fun getTextColor(config: ColorBean): Int {
        // A disabled colour falls back to black, whatever value color still holds.
        return if (config.disable) {
            Color.BLACK // 如果颜色不可用，默认黑色
        } else {
            config.color // 使用配置中的颜色
        }
    }

    /**
     * 更新大型小部件视图
     */
    private fun updateLargeWidget(context: Context, appWidgetManager: AppWidgetManager, entity: WidgetEntity) {
        // The view is inflated with a null parent and never attached; it exists only to be drawn
        // into a bitmap.
        val calendarView = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_42, null)
        calendarWorkerViewLogic.reloadDayViews(calendarView)
        // If parsing yields null, the default config is used, so config.textColor is always
        // available below.
        val config = widgetData.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
        calendarWorkerViewLogic.updateWorkdayView(context, calendarView)

        // 使用通用的 updateTextColor 方法，传递默认颜色
        calendarWorkerViewLogic.updateTextColor(calendarView, widgetData, config.textColor, WorkerCalendarConfig.createDefault().textColor)
        workerCalendarView = calendarView

        // 创建 RemoteViews 以更新小部件
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_worker_calendar_42)
        // The first two entries of the resolved size are used as the bitmap's dimensions.
        val size = WidgetHelper.resolveWidgetSize(context, entity)
        val calendarBitmap = WidgetHelper.renderViewToBitmap(calendarView, size[0], size[1])

        // The rendered calendar reaches the widget only as this bitmap on ivBg.
        remoteViews.setImageViewBitmap(R.id.ivBg, calendarBitmap)
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 更新小型小部件视图
     */
    private fun updateSmallWidget(context: Context, appWidgetManager: AppWidgetManager, entity: WidgetEntity) {
        val calendarView = LayoutInflater.from(context).inflate(R.layout.view_widget_worker_calendar_22, null)
        calendarWorkerViewLogic.reloadDayViews(calendarView)
        val config = widgetData.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
        // The small layout calls updateTitleLayout where the large one calls updateWorkdayView.
        calendarWorkerViewLogic.updateTitleLayout(context, calendarView)

        // 使用通用的 updateTextColor 方法，传递默认颜色
        calendarWorkerViewLogic.updateTextColor(calendarView, widgetData, config.textColor, WorkerCalendarConfig.createDefault().textColor)
        workerCalendarView = calendarView

        // 创建 RemoteViews 以更新小部件
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_worker_calendar_22)
        val size = WidgetHelper.resolveWidgetSize(context, entity)
        val calendarBitmap = WidgetHelper.renderViewToBitmap(calendarView, size[0], size[1])

        // 设置文字颜色
        val textColor = getTextColor(config.textColor)
        // The clock views live in the RemoteViews layout rather than in the bitmap, so they need
        // their colour set separately; for example, a disabled colour turns both black.
        remoteViews.setTextColor(R.id.textClock1, textColor)
        remoteViews.setTextColor(R.id.textClock2, textColor)

        remoteViews.setImageViewBitmap(R.id.ivBg, calendarBitmap)
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * 监听设备状态变化消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeList: ChangeList) {
        // The widget is redrawn only when the change list contains this key; all other changes are
        // ignored.
        if (changeList.changes.contains(StringDecoder.decode(""))) {
            // Events that arrive before any update has inflated a view are dropped here.
            workerCalendarView?.let { view ->
                view.context?.let { context ->
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    // This uses the widgetData given at construction, since no entity comes with
                    // the event.
                    val entity = widgetData
                    // 根据类型更新视图
                    if (entity.code == WidgetType.Calendar_Worker_42.code) {
                        updateLargeWidget(context, appWidgetManager, entity)
                    } else {
                        updateSmallWidget(context, appWidgetManager, entity)
                    }
                }
            }
        }
    }

    /**
     * 更新小部件
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetInfo: WidgetInfo, widgetData: WidgetEntity) {
        // 根据类型调用不同的更新方法
        if (widgetData.code == WidgetType.Calendar_Worker_42.code) {
            updateLargeWidget(context, appWidgetManager, widgetData)
        } else {
            updateSmallWidget(context, appWidgetManager, widgetData)
        }
    }
}
