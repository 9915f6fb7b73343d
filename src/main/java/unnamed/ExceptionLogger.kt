package unnamed

import android.util.Log

/** Logs an exception that was caught and handled. */
object ExceptionLogger {
    @JvmStatic
    fun logException(error: Throwable) {
        Log.w("ExceptionLogger", error.message, error)
    }
}
