package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/**
 * 落地页callback
 */
interface LandingCallback2 : BaseCallback {

    /**
     * 落地页列表数据获取成功
     */
    fun onLandingLoaded(landingBeans: ArrayList<LandingBean>)

}
