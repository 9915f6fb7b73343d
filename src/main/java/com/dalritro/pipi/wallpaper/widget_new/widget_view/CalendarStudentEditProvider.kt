/*
 * Edits the student calendar. Updates store the gender or text colour in the config and redraw
 * through CalendarStudentViewLogic, and toJson saves the config. refresh first collects the
 * layout's text views, then binds the background and texts, and applies the colour last.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

/** Editor of the student calendar: gender (boy or girl pictures) and text colour. */
class CalendarStudentEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    private val config = entity.parseConfig(StudentCalendarConfig::class.java) ?: StudentCalendarConfig.createDefault()
    private val logic = CalendarStudentViewLogic()

    /**
     * Only Calender_Student_42 takes the _42 layout, and any other code uses the _22 one.
     */
    override fun getLayoutRes(code: String): Int =
        if (code == WidgetType.Calender_Student_42.code) R.layout.view_widget_student_calendar_42
        else R.layout.view_widget_student_calendar_22

    override fun getEditConfigs(): List<EditConfig> =
        listOf(EditConfig.StudentGender(config.gender), EditConfig.TextColor(config.textColor))

    override fun refresh(context: Context) {
        logic.collectTextViews(rootView)
        logic.bindBackground(context, rootView, config, entity)
        logic.bindTexts(rootView, entity)
        logic.updateTextColor(rootView, config.textColor, StudentCalendarConfig.createDefault().textColor)
    }

    override fun updateGender(gender: Int) {
        config.gender = gender
        // A gender change rebinds only the background, not the texts.
        logic.bindBackground(rootView.context, rootView, config, entity)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        // A fresh default config supplies the fallback colour on each call.
        logic.updateTextColor(rootView, bean, StudentCalendarConfig.createDefault().textColor)
    }

    override fun toJson(): String = GsonUtils.toJson(config)
}
