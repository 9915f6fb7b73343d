/*
 * These are the callbacks SearchPresenter uses: results with their keyword, or an error with the
 * page number.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 搜索结果列表的视图回调
 */
interface SearchView {
    fun showSearchResult(list: ArrayList<WallPaperBean>, key: String)

    /**
     * position is the page number of the failed request, as SearchPresenter passes it.
     */
    fun onLoadError(position: Int)
}
