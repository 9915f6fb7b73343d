/*
 * Posts and removes delayed tasks on a Handler bound to the main looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work later on the main thread. */
object HandlerUtil {
    /**
     * The handler is created on first use. Because it is bound to the main looper, tasks run on
     * the main thread whichever thread posts them.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postDelayed(task: Runnable?, delayMillis: Long) {
        // A null task is ignored.
        if (task != null) handler.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(task: Runnable?) {
        // Removal only takes effect when the caller passes the same Runnable instance that was
        // posted.
        if (task != null) handler.removeCallbacks(task)
    }
}
