package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** A list of gravity (4D) wallpapers loaded by WallpaperListPresenter: a page, or a failed request's hook. */
interface GravityListView : BaseCallback {
    fun showGravities(list: ArrayList<GravityBean>) {
        onDataLoaded(list)
        onGravitiesLoaded(list)
    }

    fun onDataLoaded(list: ArrayList<GravityBean>) {}
    fun onGravitiesLoaded(list: ArrayList<GravityBean>) {}
    fun onLoadFailed(code: Int) {}

    override fun showState() = onLoadFailed(0)
}
