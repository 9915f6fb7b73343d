package unnamed

/** Posted when the launcher has pinned a widget: the style (WidgetEntity id) and the new app widget id. */
data class WidgetPinnedEvent(val templateId: Int, val widgetId: Int)
