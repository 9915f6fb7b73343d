package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

/** An AirPods pop-up style offered by the server: its widget entry and the matching local style. */
data class AirpodsItem(val widgetInfo: WidgetInfoBean, val style: AirpodsStyleEnum)
