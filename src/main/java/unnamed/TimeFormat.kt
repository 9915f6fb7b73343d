package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

/** Told which app the user picked in a quick-start widget editor. */
interface TimeFormat {
    fun onAppSelected(bean: QuickStartAppBean)
}
