package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import com.dalritro.pipi.wallpaper.R

/** AirPods pop-up styles: the widget code that selects it, its animation folder name and its cover. */
enum class AirpodsStyleEnum(val widgetCode: String, val resName: String, val resId: Int) {
    Xiao("airpods_xiao", "airpods_xiao", R.mipmap.img_airpods_xiao),
    Taikongren("airpods_taikongren", "airpods_taikongren", R.mipmap.img_airpods_taikongren);

    /** The style's name in the usage reports. */
    val recordName: String get() = widgetCode
}
