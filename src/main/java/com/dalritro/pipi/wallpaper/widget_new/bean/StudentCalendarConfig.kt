/*
 * Keeps a student calendar widget's gender value and text color; the default is gender 0 with
 * black text.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
    var gender: Int,
    var textColor: ColorBean
) {
    companion object {
        fun createDefault(): StudentCalendarConfig {
            return StudentCalendarConfig(0, ColorBean(Color.BLACK, true))
        }
    }

    /**
     * Computed on every read, so changing gender updates it; only 0 gives true, and any other
     * value such as 1 gives false.
     */
    val isBoy get() = gender == 0


}
