package com.dalritro.pipi.wallpaper.main.ad

/** The times [MainActivityAdManage] keeps, each stored under its [typeName]. */
enum class TimeType(val typeName: String) {
    /** Time spent in the app today. */
    todayTime("todayTime"),

    /** When the main screen's last interstitial loaded. */
    adStartTime("adStartTime")
}
