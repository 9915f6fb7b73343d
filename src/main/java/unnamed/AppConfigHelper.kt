package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper

/** The app flavour's services, found through ARouter. */
object AppConfigHelper {
    /** The flavour's own dynamic-detail adapter, or null when the flavour has none. */
    fun getNatureHelper(): INatureDetailAdapterHelper? = try {
        ARouter.getInstance().navigation(INatureDetailAdapterHelper::class.java)
    } catch (e: Exception) {
        null
    }
}
