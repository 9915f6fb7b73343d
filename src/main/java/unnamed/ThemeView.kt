package unnamed

import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/** The theme page: shows the tabs ThemePresenter loaded. */
interface ThemeView {
    fun setTabs(list: ArrayList<ThemeTabBean>)
    fun onPageSelected(i: Int)
}
