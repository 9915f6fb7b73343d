/*
 * Holds one mutable text colour; createDefault builds a new instance on each call, wrapping black
 * with the ColorBean's second argument set to true.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class WorkerCalendarConfig(
    var textColor: ColorBean
) {
    companion object Factory {
        fun createDefault() = WorkerCalendarConfig(
            ColorBean(
            android.graphics.Color.BLACK,
            true
        )
        )
    }
}
