package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

/** The server's copy for the time widgets: weekday, date and the day's copywriting text and image. */
@Keep
class TimeWidgetsInfo {
    var week: String? = ""
    var ymd: String? = ""
    var copywritingContent: String? = ""
    var copywritingImage: String? = ""
}
