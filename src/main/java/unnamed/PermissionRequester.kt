package unnamed

import android.app.Activity
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

/** Asks for the storage permission that picking pictures and videos needs; [callback] gets the answer. */
object PermissionRequester {
    @JvmStatic
    fun request(activity: Activity?, callback: PermissionUtils.SimpleCallback) {
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(callback).request()
    }

    @JvmStatic
    fun requestPermission(activity: Activity?, callback: PermissionUtils.SimpleCallback) = request(activity, callback)
}
