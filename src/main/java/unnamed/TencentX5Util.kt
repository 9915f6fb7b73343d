/*
 * Opens the URL with an ACTION_VIEW intent; startActivity throws when no app takes it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * 打开网页：交给系统的浏览器
 */
object TencentX5Util {
    fun openWeb(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
