/*
 * Edits the worker's calendar text colour while CalendarWorkerViewLogic draws the day views.
 * refresh picks the workday view for the _42 widget or the title layout for the other size, and
 * only then applies the stored colour. toJson saves the config as edited.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

/** Editor of the worker's calendar (days until Friday, the week's days): its text colour. */
class CalendarWorkerEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    private val config = entity.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
    private val logic = CalendarWorkerViewLogic()
    /**
     * This is a getter, so it reads entity.code on every access rather than once.
     */
    private val isLarge get() = entity.code == WidgetType.Calendar_Worker_42.code

    override fun getLayoutRes(code: String): Int =
        if (code == WidgetType.Calendar_Worker_42.code) R.layout.view_widget_worker_calendar_42
        else R.layout.view_widget_worker_calendar_22

    /**
     * Text colour is the only option this editor offers.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(EditConfig.TextColor(config.textColor))

    override fun refresh(context: Context) {
        logic.reloadDayViews(rootView)
        if (isLarge) logic.updateWorkdayView(context, rootView) else logic.updateTitleLayout(context, rootView)
        // Goes through updateTextColor, which also writes the same colour back into config.
        updateTextColor(config.textColor)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(rootView, entity, bean, WorkerCalendarConfig.createDefault().textColor)
    }

    override fun toJson(): String = GsonUtils.toJson(config)
}
