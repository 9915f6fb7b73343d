package unnamed

/**
 * A part of a screen that a class of its own drives (a header, a panel): [execute] sets up its views, then its
 * listeners, then loads its content; [onDetach] runs when the screen lets it go.
 */
abstract class BaseViewDelegate {

    fun execute() {
        initViews()
        initListeners()
        loadCarousels()
    }

    open fun initViews() {}
    open fun initListeners() {}
    open fun loadCarousels() {}
    open fun onDetach() {}
}
