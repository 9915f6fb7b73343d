package unnamed

import android.view.View
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.util.Calendar
import java.util.TimeZone
import android.widget.TextView
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher

/**
 * Fills a super widget's weather texts from a weather result: the place, the temperature now, the sky and
 * today's range. Views the widget's layout lacks are left out.
 */
open class WeatherRenderer {
    private var view: View? = null

    /** The widget view the weather goes to when it comes. */
    fun attachView(view: View) {
        this.view = view
    }

    fun bind(view: View) = attachView(view)

    fun bindWeather(view: View, result: WeatherFetcher.LocationWeather) = renderWeather(view, result)

    fun renderWeather(view: View, result: WeatherFetcher.LocationWeather) {
        attachView(view)
        val now = result.weather.curWeather
        view.findViewById<TextView>(R.id.tvLocation)?.text = result.location.district.ifEmpty { result.location.city }
        view.findViewById<TextView>(R.id.tvTemperature)?.text = "${now?.temperature ?: 0}°"
        view.findViewById<TextView>(R.id.tvWeather)?.text = now?.skyconDes ?: ""
        view.findViewById<TextView>(R.id.tvMaxMinTemperature)?.text =
            "${now?.temperatureMin ?: 0}°/${now?.temperatureMax ?: 0}°"
    }
}

/** The smart-purple super widget's binder: its weather texts, as [WeatherRenderer] fills them. */
class WidgetViewBinder : WeatherRenderer()

/**
 * The super widgets whose pictures show no live data (the iOS, comic, marquee and quasi-object styles): their
 * views are drawn as their layouts stand.
 */
class ViewRenderer {
    fun render(view: View) = Unit
}

class WidgetViewRenderer {
    fun render(view: View) = Unit
}

class MarqueeViewBinder {
    fun bind(view: View) = Unit
}

class QuasiObjectViewBinder {
    fun bind(view: View) = Unit
}

/** The super widget detail views' date helper: how much of the (lunar) year is left, as the calendar widgets count it. */
class WidgetDetailHelper {
    fun getDaysLeftInYear(): Int = MyAppWidgetHelper.getDaysLeftInYear()

    /** The number of days of the current lunar year (the caihui view divides the days left by it), today taken in
     *  the time zone that getDaysLeftInYear counts in. */
    fun getDaysInYear(): Int {
        val today = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone(StringDecoderFacade.decodeString(""))
        }
        val lunarYear = LunarCalendar.solarToLunar(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH])[0]
        return (1..12).sumOf { LunarCalendar.daysInLunarMonth(lunarYear, it) }
    }
}
