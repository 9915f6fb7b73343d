package unnamed

/** Gets the category the user picked in the category pop-up (its position); hands on to [onCategorySelected]. */
interface CategorySelectListener {
    fun onSelect(position: Int) = onCategorySelected(position)
    fun onCategorySelected(position: Int) {}
}
