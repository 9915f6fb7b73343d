package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.util.ArrayList

interface GravityListCallback : BaseCallback {

    fun onGravityBeansLoaded(list: ArrayList<GravityBean>)

    /** The gravity list request failed ([code] says why); the screens name it either way. */
    fun onGravityLoadFailed(code: Int) = onLoadFailed(code)

    fun onLoadFailed(code: Int) {}
}
