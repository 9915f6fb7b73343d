package unnamed

/** Receives the widget styles WidgetPresenter loaded (a category, a search or the user's widgets). */
interface DataListener {
    fun onWidgetsLoaded(widgets: ArrayList<WidgetEntity>)

    fun onDataLoaded(widgets: ArrayList<WidgetEntity>) = onWidgetsLoaded(widgets)

    /** Asks the listener to load its widgets again. */
    fun loadWidgets() {}

    /** The listener's page was selected among its tabs. */
    fun onTabSelected(position: Int) {}
}
