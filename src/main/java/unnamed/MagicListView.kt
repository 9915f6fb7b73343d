package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** A page of the user's magic wallpapers (HomePresenter): the loaded list, and the first one for its banner. */
interface MagicListView {
    fun onMagicBeansLoaded(bean: ArrayList<MagicBean>)

    fun setMagicBean(bean: MagicBean?) {}
}
