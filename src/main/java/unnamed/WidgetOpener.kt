package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct

/** Opens the detail page of a widget, by its code, from where it was found (its category). */
object WidgetOpener {
    fun openWidget(context: Context, widgetCode: String, widgetCategory: String) =
        SuperWidgetDetailAct.startWithCodeAndSource(context, widgetCode, widgetCategory)
}
