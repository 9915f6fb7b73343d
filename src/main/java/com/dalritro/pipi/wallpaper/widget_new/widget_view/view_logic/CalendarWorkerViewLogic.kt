/*
 * Fills a calendar widget's views based on the current day of the week. updateTitleLayout picks a
 * background and title text for one of six day slots, with Saturday and Sunday sharing the sixth,
 * and moves the title through a ConstraintSet. updateWorkdayView switches between a workday panel
 * and a weekend panel; on weekdays it also writes the Monday to Friday dates, a day image and a
 * countdown to Friday. reloadDayViews caches the layout's TextViews in dayViews, which
 * updateTextColor then recolors by widget type, so the reload must run first. Resource names are
 * built by appending a number to decoded prefixes and then resolved with getIdentifier.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

class CalendarWorkerViewLogic {

    /**
     * Only reloadDayViews fills this list, and updateTextColor reads it, so colors reach only the
     * views collected at the last reload.
     */
    private val dayViews = mutableListOf<TextView>()
    /**
     * Six titles read as weekNames[displayIndex - 1] in updateTitleLayout: entries 0 to 4 are
     * Monday to Friday and entry 5 is the weekend.
     */
    private val weekNames: List<String> = listOf(
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString("")
    )

    fun updateTitleLayout(context: Context, view: View) {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Saturday and Sunday both fall to 6, so the weekend uses a single background, margin set
        // and title.
        val displayIndex = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6
        }

        // The index is appended to a decoded name and looked up among the package's resources;
        // getIdentifier yields 0 when no such resource exists.
        val bgId = context.resources.getIdentifier(
            StringDecoderFacade.decodeString("") + displayIndex,
            StringDecoderFacade.decodeString(""),
            context.packageName
        )
        view.findViewById<ImageView>(R.id.ivViewBg)?.setImageResource(bgId)

        // The layout step needs both views; if either is missing, the method returns with only the
        // background set.
        val rootLayout = view.findViewById<ConstraintLayout>(R.id.clRootView) ?: return
        val titleTextView = view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTitle) ?: return

        val constraintSet = ConstraintSet()
        // Cloning copies the root's current constraints, so applying the set back changes only the
        // title's margins.
        constraintSet.clone(rootLayout)
        val marginStart: Int
        val marginTop: Int
        val marginEnd: Int
        val marginBottom: Int
        // Wednesday to Friday (3 to 5) share one set of margins; Tuesday, Monday and the weekend
        // each have their own.
        when (displayIndex) {
            3, 4, 5 -> {
                marginStart =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_14)
                marginTop = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_75)
                marginEnd = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_76)
                marginBottom =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_45)
            }
            2 -> {
                marginStart =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_81)
                marginTop = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_76)
                marginEnd = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_9)
                marginBottom =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_44)
            }
            1 -> {
                marginStart =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_70)
                marginTop = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_59)
                marginEnd = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_26)
                marginBottom =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_70)
            }
            else -> {
                marginStart =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_39)
                marginTop = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_63)
                marginEnd = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_57)
                marginBottom =
                    getDimensionPixelSizeOf(context, R.dimen.pipi_dp_66)
            }
        }

        constraintSet.setMargin(com.rensaria.xydtzm.R.id.tvTitle, ConstraintSet.START, marginStart)
        constraintSet.setMargin(com.rensaria.xydtzm.R.id.tvTitle, ConstraintSet.TOP, marginTop)
        constraintSet.setMargin(com.rensaria.xydtzm.R.id.tvTitle, ConstraintSet.END, marginEnd)
        constraintSet.setMargin(com.rensaria.xydtzm.R.id.tvTitle, ConstraintSet.BOTTOM, marginBottom)
        // applyTo writes the constraints back to rootLayout's children. The text is set
        // afterwards, and requestLayout asks for a new measure with the new margins and text.
        constraintSet.applyTo(rootLayout)

        titleTextView.text = weekNames[displayIndex - 1]
        titleTextView.requestLayout()
    }

    /**
     * Clearing first keeps repeated calls from piling duplicate or stale views into dayViews.
     */
    fun reloadDayViews(view: View) {
        dayViews.clear()
        WidgetHelper.collectTextViews(view, dayViews)
    }

    /**
     * Month and day of each day of the current week, starting on Sunday.
     */
    private fun getWeekDates(): List<String> {
        // firstDayOfWeek is set before DAY_OF_WEEK so that the calendar moves back to the Sunday
        // that starts the current week; on a Wednesday, for instance, it steps back three days.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        return buildList {
            repeat(7) {
                // MONTH is zero-based, hence the +1, and month and day are joined with no
                // separator. add(DATE, 1) carries across month and year ends, so the seven entries
                // are consecutive days.
                add("${calendar.get(Calendar.MONTH) + 1}${calendar.get(Calendar.DAY_OF_MONTH)}")
                calendar.add(Calendar.DATE, 1)
            }
        }
    }

    fun updateWorkdayView(context: Context, view: View) {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val clWorkDay = view.findViewById<ConstraintLayout>(R.id.clWorkDay)
        val clWeekends = view.findViewById<ConstraintLayout>(R.id.clWeekends)

        // Weekdays show the workday panel. Saturday and Sunday show only the weekend panel and
        // skip every update below.
        if (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY) {
            clWorkDay.visibility = View.VISIBLE
            clWeekends.visibility = View.GONE

            val dates = getWeekDates()

            // Indexes 1 to 5 pair the numbered date views with dates[1] to dates[5], Monday to
            // Friday, because dates[0] is Sunday. A view whose name is not found (id 0) is
            // skipped.
            for (index in 1..5) {
                val resId = context.resources.getIdentifier(
                    StringDecoderFacade.decodeString("") + index,
                    StringDecoderFacade.decodeString(""),
                    context.packageName
                )
                if (resId != 0) {
                    view.findViewById<TextView>(resId)?.text = dates[index]
                }
            }

            // Only weekdays reach this point, so else covers Monday, and the value runs from 1
            // (Monday) to 5 (Friday).
            val displayIndex = when (dayOfWeek) {
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                else -> 1
            }

            val resId = context.resources.getIdentifier(
                StringDecoderFacade.decodeString("") + displayIndex,
                StringDecoderFacade.decodeString(""),
                context.packageName
            )
            view.findViewById<ImageView>(R.id.ivImage)?.setImageResource(resId)

            // Counts the days left until Friday: Monday gives 5 - 1 = 4, and Friday gives 0, which
            // gets its own text instead of a number.
            val countUntilFriday = 5 - displayIndex
            val tvUntilFriday = view.findViewById<TextView>(R.id.tvUntilFriday)
            if (countUntilFriday == 0) {
                tvUntilFriday?.text = StringDecoderFacade.decodeString("")
            } else {
                tvUntilFriday?.text = StringDecoderFacade.decodeString("") + countUntilFriday + ""
            }
        } else {
            clWorkDay.visibility = View.GONE
            clWeekends.visibility = View.VISIBLE
        }
    }

    fun updateTextColor(
        view: View,
        entity: WidgetEntity,
        selectColor: ColorBean,
        defaultColor: ColorBean
    ) {
        // The entity's code is compared with each widget type in turn; any other code leaves all
        // colors unchanged.
        if (entity.code == WidgetType.Calendar_Worker_22.code) {
            // Every cached view gets the selected color, and the lambda that sets the default
            // color is handed to TextColorApplier as the alternative.
            dayViews.forEach { textView ->
                TextColorApplier.applyTextColor(textView, selectColor) {
                    textView.setTextColor(defaultColor.color)
                }
            }
        } else if (entity.code == WidgetType.Calendar_Worker_42.code) {
            val context = view.context
            // Resolves the same five numbered date views that updateWorkdayView fills, so they can
            // be colored apart from the rest.
            val ids = (1..5).map { index ->
                context.resources.getIdentifier(
                    StringDecoderFacade.decodeString("") + index,
                    StringDecoderFacade.decodeString(""),
                    context.packageName
                )
            }

            // All other cached views take the selected color, the same way as in the 22 type.
            val nonExcluded = dayViews.filter { it.id !in ids }
            nonExcluded.forEach { textView ->
                TextColorApplier.applyTextColor(textView, selectColor) {
                    textView.setTextColor(defaultColor.color)
                }
            }

            // The date views get a paler variant of the selected color that keeps its disable
            // flag. A view not found in this layout is skipped by return@forEach, which ends only
            // that one iteration.
            val dimmedColor = ColorBean(adjustColor(selectColor.color), selectColor.disable)
            ids.forEach { id ->
                val textView = view.findViewById<TextView>(id) ?: return@forEach
                TextColorApplier.applyTextColor(textView, dimmedColor) {
                    textView.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                }
            }
        }
    }

    /**
     * Lowers saturation and raises brightness by 0.2.
     */
    private fun adjustColor(color: Int): Int {
        // hsv holds hue, saturation and value, and colorToHSV fills it in place, so editing
        // indexes 1 and 2 keeps the hue; for example, (200, 0.5, 0.6) becomes (200, 0.3, 0.8). The
        // input's alpha is not carried over, because HSVToColor builds an opaque color.
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] -= 0.2f
        hsv[2] += 0.2f
        return Color.HSVToColor(hsv)
    }
}
