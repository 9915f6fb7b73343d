package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/**
 * 落地页callback
 */
interface LandingListCallback : BaseCallback {

    /**
     * 落地页列表数据获取成功
     */
    fun onLandingLoaded(landingBeans: ArrayList<LandingBean>)

    /** The request failed (its code); pages override either name. */
    fun onLoadFailed(code: Int) = onLoadError(code)
    fun onLoadError(msg: Int) = showNoNetwork(msg)
    fun showNoNetwork(code: Int) {}

    override fun showState() = onLoadFailed(0)

}
