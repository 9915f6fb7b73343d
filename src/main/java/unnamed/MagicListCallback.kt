package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** A page showing the loaded magic wallpapers: the list, or the failure's code. */
interface MagicListCallback {
    fun onMagicBeansLoaded(list: ArrayList<MagicBean>) = onListMagic(list)
    fun onListMagic(list: ArrayList<MagicBean>) {}
    fun onLoadFailed(code: Int) = onLoadError(code)
    fun onLoadError(code: Int) {}
}
