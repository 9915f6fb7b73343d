package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper

/** Finds the nature variant's tab provider (INatureTabHelper, an ARouter provider), or null when none is registered. */
object NatureTabHelperLocator {
    fun getHelper(): INatureTabHelper? = try {
        ARouter.getInstance().navigation(INatureTabHelper::class.java)
    } catch (e: Exception) {
        null
    }
}
