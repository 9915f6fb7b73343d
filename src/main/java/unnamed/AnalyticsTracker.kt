package unnamed

import android.util.Log

/** The app's debug log of what widgets, channels and requests do. */
object AnalyticsTracker {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.d(tag ?: "AnalyticsTracker", message ?: "")
    }

    @JvmStatic
    fun logEvent(tag: String?, message: String?) = log(tag, message)
}
