/*
 * Wraps a weather query result: optional current conditions plus a list of daily forecasts that
 * defaults to empty.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class WeatherQueryDto(

    /**
     * 当前天气信息
     */
    val curWeather: WeatherQueryCurWeather? = null,

    /**
     * 每日天气信息
     */
    val dailyWeather: List<WeatherQueryDailyWeather>? = emptyList(),
)
