package unnamed

/** The saved list of the classic home-screen widgets (AppWidget1..8) that are on the home screen, by number. */
data class WidgetConfig(val ids: MutableList<Int> = mutableListOf())
