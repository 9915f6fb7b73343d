package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.push.WidgetCustomBean
import java.io.Serializable

/** What one home-screen widget of the older widget family shows: its id, style code, size, colours and push data. */
@Keep
data class WidgetBean(var appWidgetId: Int = 0) : Serializable {
    var id: Int = 0
    var code: String = ""
    var name: String = ""
    var widgetCode: String = ""
    var widgetCategory: String = ""
    var textColor: String = ""
    var coverUrl: String = ""
    var previewUrl: String? = ""
    var colNum: Int = 0
    var rowNum: Int = 0
    var customBean: WidgetCustomBean? = null
}
