package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** A theme list of one tab: shows the page of themes ThemePresenter loaded. */
interface ThemeItemView {
    fun onDataLoaded(list: ArrayList<ThemeBean>)
    fun onPageChanged(index: Int)
}
