/*
 * Weekday desktop widget provider built on BaseAppWidget. It gives each widget id a WidgetBean
 * with a fixed code and records a deletion event after the base class has handled the removal.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker
import unnamed.StringDecoderFacade

//桌面小组件-星期
class AppWeekWidget: BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply {
            code = StringDecoderFacade.decode("")
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // This event is recorded once per onDeleted call, however many ids appWidgetIds holds.
        EventTracker.track(StringDecoderFacade.decode(""),
            EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                type = StringDecoderFacade.decode(""),
                branch = StringDecoderFacade.decode("")
            )
        )
    }
}
