package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.util.ArrayList

interface GravityListCallback : BaseCallback {

    fun onGravityBeansLoaded(list: ArrayList<GravityBean>)

    /** The request failed (its code). */
    fun onLoadFailed(code: Int) {}

    override fun showState() = onLoadFailed(0)
}
