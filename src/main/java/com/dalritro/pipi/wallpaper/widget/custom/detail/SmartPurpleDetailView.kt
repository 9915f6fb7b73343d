/*
 * Stacks two smart-purple layouts bound by a WidgetViewBinder, and passes each weather result the
 * base view delivers to a binder.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WidgetViewBinder

class SmartPurpleDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        addLayoutView(R.layout.view_super_widget_smart_purple_46_1)
        addLayoutView(R.layout.layout_super_widget_smart_purple_46_1)
        // Binding waits until both layouts are attached, so its lookups can reach views in either
        // one.
        WidgetViewBinder().bind(this)
    }

    override fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather) {
        super.onWeatherLoaded(weather)
        WidgetViewBinder().bindWeather(this,weather)
    }
}
