package unnamed

/**
 * The view side of the app's list presenters: the presenter calls [showState] when its request failed or came
 * back empty (the view shows its error or empty state); the pet list also hands on how many pets it has.
 */
interface BaseCallback {
    fun showState() {}

    fun onPetCount(count: Int) {}
}
