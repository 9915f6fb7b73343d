/*
 * Fills a student calendar widget with content chosen by the current day of the week. Monday to
 * Friday each get their own slot and Saturday and Sunday share a sixth one. Callers use
 * collectTextViews to cache the widget's text views, and updateTextColor then colours that cache.
 * bindBackground picks a drawable by name from the day, the config's isBoy flag and the widget
 * code. bindTexts fills a title for the 22 widget, or four text and four pinyin lines for the 42
 * widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class CalendarStudentViewLogic {

    /**
     * Cache filled only by collectTextViews. It stays empty until that runs, so updateTextColor
     * changes nothing before then.
     */
    private val textViews: MutableList<TextView> = ArrayList()

    /**
     * Six entries read by bindTexts with its 0-based day index (0 to 4 for Monday to Friday, 5 for
     * the weekend), so their order must match that mapping.
     */
    private val dayTitles = listOf(
        StringDecoderFacade.decodeString(""), // Monday
        StringDecoderFacade.decodeString(""), // Tuesday
        StringDecoderFacade.decodeString(""), // Wednesday
        StringDecoderFacade.decodeString(""), // Thursday
        StringDecoderFacade.decodeString(""), // Friday
        StringDecoderFacade.decodeString("")  // Weekend (Saturday/Sunday)
    )

    /**
     * Six lists of four lines, indexed as [day][slot], where slot 0 to 3 goes to tvText1 to
     * tvText4. Every inner list needs four entries, or bindTexts throws IndexOutOfBoundsException.
     */
    private val dayTexts = listOf(
        // Monday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Tuesday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Wednesday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Thursday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Friday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Weekend
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        )
    )

    /**
     * Parallel to dayTexts with the same [day][slot] shape, so pinyinTexts[d][i] lands in
     * tvPinyin(i+1) under dayTexts[d][i].
     */
    private val pinyinTexts = listOf(
        // Monday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Tuesday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Wednesday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Thursday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Friday
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        ),
        // Weekend
        listOf(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")
        )
    )

    fun collectTextViews(view: View) {
        // Clearing first keeps repeated calls, such as after a re-inflated layout, from piling up
        // duplicate or stale views.
        textViews.clear()
        WidgetHelper.collectTextViews(view, textViews)
    }

    fun updateTextColor(view: View, colorBean: ColorBean, defaultColor: ColorBean) {
        for (textView in textViews) {
            // Each cached view gets colorBean through TextColorApplier, along with a lambda that
            // sets defaultColor.color on that same view. TextColorApplier decides when the lambda
            // runs.
            TextColorApplier.applyTextColor(textView, colorBean) {
                textView.setTextColor(defaultColor.color)
            }
        }
    }

    fun bindBackground(context: Context, view: View, config: StudentCalendarConfig, entity: WidgetEntity) {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7) in the default time
        // zone. The when below maps it to a 1-based index: Wednesday gives 3, and Saturday or
        // Sunday give 6.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Map day of week to background image index (1-5 for Monday-Friday, 6 for the weekend)
        val weekDayIndex = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6  // Weekend
        }

        // The drawable name is one of the decoded prefixes with this index added to the end, so
        // each prefix needs resources ending in 1 to 6.
        val bgImgIndex = weekDayIndex

        // Get background resource ID based on gender and day
        val bgResId = context.resources.getIdentifier(
            when {
                // The branches are checked in order. A boy config on the 42 or 22 widget takes the
                // first two. A non-boy 42 widget takes the third. Everything else falls to the
                // last prefix, including a boy config whose code is neither 42 nor 22.
                config.isBoy && entity.code == WidgetType.Calender_Student_42.code ->
                    StringDecoderFacade.decodeString("") + bgImgIndex
                config.isBoy && entity.code == WidgetType.Calender_Student_22.code ->
                    StringDecoderFacade.decodeString("") + bgImgIndex
                entity.code == WidgetType.Calender_Student_42.code ->
                    StringDecoderFacade.decodeString("") + bgImgIndex
                else -> StringDecoderFacade.decodeString("") + bgImgIndex
            },
            StringDecoderFacade.decodeString(""),
            context.packageName
        )

        // Set the background image
        view.findViewById<ImageView>(R.id.ivViewBg)?.setImageResource(bgResId)
    }

    fun bindTexts(view: View, entity: WidgetEntity) {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Map day of week to the list index (0-4 for Monday-Friday, 5 for the weekend)
        val weekDayIndex = when (dayOfWeek) {
            // A 0-based index into the lists, one lower than bindBackground's index for the same
            // day. For example, Thursday gives 3 here and 4 there.
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            else -> 5  // Weekend
        }

        // Set text content based on widget type
        when (entity.code) {
            // The 22 widget shows only the day title. Any code other than 22 or 42 leaves the
            // texts untouched.
            WidgetType.Calender_Student_22.code -> {
                view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTitle)?.text = dayTitles[weekDayIndex]
            }

            // The 42 widget fills all four text slots and all four pinyin slots from the same day
            // row. Views missing from the layout are skipped by the null-safe calls.
            WidgetType.Calender_Student_42.code -> {
                // Set text elements
                view.findViewById<TextView>(R.id.tvText1)?.text = dayTexts[weekDayIndex][0]
                view.findViewById<TextView>(R.id.tvText2)?.text = dayTexts[weekDayIndex][1]
                view.findViewById<TextView>(R.id.tvText3)?.text = dayTexts[weekDayIndex][2]
                view.findViewById<TextView>(R.id.tvText4)?.text = dayTexts[weekDayIndex][3]

                // Set Pinyin text elements
                view.findViewById<TextView>(R.id.tvPinyin1)?.text = pinyinTexts[weekDayIndex][0]
                view.findViewById<TextView>(R.id.tvPinyin2)?.text = pinyinTexts[weekDayIndex][1]
                view.findViewById<TextView>(R.id.tvPinyin3)?.text = pinyinTexts[weekDayIndex][2]
                view.findViewById<TextView>(R.id.tvPinyin4)?.text = pinyinTexts[weekDayIndex][3]
            }
        }
    }
}
