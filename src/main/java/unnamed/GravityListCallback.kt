package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.util.ArrayList

interface GravityListCallback : BaseCallback {

    fun onGravityBeansLoaded(list: ArrayList<GravityBean>)
}
