/*
 * Sets or clears the light-status-bar flag on the activity's decor view and keeps every other
 * system UI flag as it was.
 */
package unnamed

import android.app.Activity
import android.view.View

/** Dark or light status-bar icons for an activity. */
object StatusBarIconHelper {
    @JvmStatic
    fun setDarkIcons(activity: Activity, dark: Boolean) {
        // An activity without a window has no decor view, so nothing changes.
        val decor = activity.window?.decorView ?: return
        // Only that one bit changes: dark = true ORs it in, which makes the icons dark; false ANDs
        // it out with its inverse.
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
