/*
 * Stacks two moon-night layouts bound by a WeatherRenderer, and passes each weather result the
 * base view delivers to a renderer.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WeatherRenderer

class SimpleMoonNightDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        addLayoutView(R.layout.view_super_widget_simple_moonnight_46_1)
        addLayoutView(R.layout.layout_super_widget_simple_moonnight_46_1)
        WeatherRenderer().bind(this)
    }

    override fun onWeatherLoaded(weather: WeatherFetcher.LocationWeather) {
        super.onWeatherLoaded(weather)
        // A fresh WeatherRenderer is used here, not the one from inflateContent, so nothing held
        // by that instance carries over.
        WeatherRenderer().bindWeather(this,weather)
    }

}
