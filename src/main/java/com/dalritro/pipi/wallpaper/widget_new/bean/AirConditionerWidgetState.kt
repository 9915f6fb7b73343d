/*
 * Holds an air-conditioner widget's state: power, mode, wind speed, temperature and wind
 * direction. The defaults are on, mode 1, speed 3, 26 degrees and direction 1. @IntRange only lets
 * lint flag temperatures outside 16 to 30 and does not stop other values at runtime.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.IntRange
import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class AirConditionerWidgetState(
        val state: Boolean = true,//开关
        val mode: Int = 1, //模式
        val windSpeed: Int = 3, //风速
        @IntRange(from = 16, to = 30) val temperature: Int = 26,//温度
        val windDirection: Int = 1//风向
) {
    /**
     * Joins the decoded labels with the fields in their declared order and closes with ")".
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + state +
                StringDecoderFacade.decode("") + mode +
                StringDecoderFacade.decode("") + windSpeed +
                StringDecoderFacade.decode("") + temperature +
                StringDecoderFacade.decode("") + windDirection + ")"
    }
}
