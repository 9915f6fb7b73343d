package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** A page of category tabs: gets the categories to show as tabs once they are loaded. */
interface CategoryListView {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) = showCategories(categories)
    fun showCategories(list: ArrayList<CategoryBean>) {}

    /** The selected tab changed (its position). */
    fun onPageChanged(selectedPosition: Int) = onPageSelected(selectedPosition)
    fun onPageSelected(i: Int) = onCategoryChanged(i)
    fun onCategoryChanged(index: Int) = reportPosition(index)
    fun reportPosition(currentPosition: Int) {}

    /** The categories could not be loaded (the request's code). */
    fun showNoNetError(errCode: Int) = onLoadError(errCode)
    fun onLoadError(msg: Int) = onStatusCode(msg)
    fun onStatusCode(code: Int) = showNoNetwork(code)
    fun showNoNetwork(errorCode: Int) {}
}
