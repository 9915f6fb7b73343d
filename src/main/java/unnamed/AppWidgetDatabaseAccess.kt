package unnamed

import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

// The forms in which the widget code reaches AppWidgetDatabase: getInstance() and the DAO properties.
fun AppWidgetDatabase.Companion.getInstance(): AppWidgetDatabase = instance

val AppWidgetDatabase.widgetDao: WidgetDao get() = getWidgetDao()

val AppWidgetDatabase.widgetConfigDao: RecordDao get() = getWidgetConfigDao()
