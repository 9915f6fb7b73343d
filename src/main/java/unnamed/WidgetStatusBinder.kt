/*
 * Fills a status view with today's stored step count and the device status mode, which sets both
 * the battery icon level and the battery percentage text.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

class WidgetStatusBinder {
    fun bindStepAndBattery(view: View) {
        // This is 0 when no count was saved today.
        val stepCount = StepCountStore.getTodayStepCount()

        val TvTodayStep = view.findViewById<TextView>(R.id.tvTodayStep)
        TvTodayStep.text = "$stepCount"

        val ivBattery = view.findViewById<ImageView>(R.id.ivBattery)
        val tvBattery = view.findViewById<TextView>(R.id.tvBattery)

        val dS = NewAppWidgetManager.getDeviceStatus()
        ivBattery.setImageLevel(dS.mode)
        tvBattery.text = "${dS.mode}%"
    }

}
