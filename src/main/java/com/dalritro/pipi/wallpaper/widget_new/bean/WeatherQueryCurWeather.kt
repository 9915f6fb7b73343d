/*
 * Holds the current-conditions part of a weather query result: temperature, apparent temperature,
 * sky condition and its description, the day's high and low, and comfort level with its
 * description.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

/**
 * Each property is nullable with a default, so an omitted field gets 0 or a string while an
 * explicit null stays null.
 */
@Keep
data class WeatherQueryCurWeather(

    /**
     * 天气温度
     */
    val temperature: Int? = 0,
    /**
     * 天气体感温度
     */
    val apparentTemperature: Int? = 0,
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

    /**
     * 人体舒适度
     */
    val comfortLevel: String? = StringDecoderFacade.decodeString(""),
    /**
     * 人体舒适度描述
     */
    val comfortDes: String? = "",
)
