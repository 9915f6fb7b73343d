/*
 * Holds one day's forecast in a weather query result: a date string, the sky condition and its
 * description, and that day's high and low temperatures.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class WeatherQueryDailyWeather(

    /**
     * 日期
     */
    val date: String? = "",

    /**
     * 天气简述
     */
    val skycon: String? = "",
    /**
     * 天气简述描述
     */
    val skyconDes: String? = "",
    /**
     * 当天最高温度
     */
    val temperatureMax: Int? = 0,

    /**
     * 当天最低温度
     */
    val temperatureMin: Int? = 0,


    )
