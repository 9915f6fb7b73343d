package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A screen showing one page of wallpapers from HomePresenter, or the failure's code. */
interface WallPaperView : BaseCallback {
    fun onDataLoaded(items: ArrayList<WallPaperBean>)

    fun onLoadError(errorType: Int) {}

    override fun showState() = onLoadError(0)
}
