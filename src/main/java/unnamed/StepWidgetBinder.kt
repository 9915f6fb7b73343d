/*
 * Fills a step-count widget layout with today's step count, the days left in the month, a month
 * progress bar and the current month and day. It reads them fresh from StepCountStore,
 * WidgetHelper and TimeUtils on each call to bind.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

class StepWidgetBinder {
    fun bind(root: View) {
        val tvTodayStep = root.findViewById<TextView>(R.id.tvTodayStep)
        val tvMonthLast = root.findViewById<TextView>(R.id.tvMonthLast)
        val pbMonthLast = root.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast)
        val tvDate = root.findViewById<TextView>(R.id.tvDate)

        tvTodayStep.text = StepCountStore.getTodayStepCount().toString()
        tvMonthLast.text = StringDecoderFacade.decodeString("") +
                WidgetHelper.getRemainingDaysInMonth() + ""
        pbMonthLast.setProgress(WidgetHelper.getMonthProgressPercent())
        // Field 2 is Calendar.MONTH, which counts from zero, so 1 is added: March gives 2 and is
        // shown as 3. Field 5 is Calendar.DAY_OF_MONTH.
        tvDate.text = WidgetHelper.getNumberText(TimeUtils.getValueByCalendarField(2) + 1) +
                StringDecoderFacade.decodeString("") +
                WidgetHelper.getNumberText(TimeUtils.getValueByCalendarField(5)) + ""
    }
}
