package unnamed

/** Posted when the settings of the home-screen widget [widgetId] were saved. */
data class WidgetUpdateEvent(val widgetId: Int)
