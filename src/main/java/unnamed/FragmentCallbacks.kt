package unnamed

/**
 * A page of the main screen's tabs: its layout, and being told when the selected tab changes
 */
interface FragmentCallbacks {
    fun getLayoutResId(): Int

    fun onSelectedChanged(position: Int)
}
