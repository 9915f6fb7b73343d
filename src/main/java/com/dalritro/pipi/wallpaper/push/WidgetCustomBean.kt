package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import java.io.Serializable

/** Push pass-through data for the widgets: the page a tap on the widget opens. */
@Keep
class WidgetCustomBean : Serializable {
    var targetPage: PageTag? = null
}
