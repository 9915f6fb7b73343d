package unnamed

import android.os.SystemClock

/**
 * Whether a full-screen ad is on its way to the screen: [prepare] marks one as requested, and other full-screen
 * or interstitial ads hold back while it shows (for [SHOW_WINDOW_MS] from its request).
 */
object AdDisplayManager {
    private const val SHOW_WINDOW_MS = 30_000L
    private var preparedAt = -1L

    fun prepare() {
        preparedAt = SystemClock.elapsedRealtime()
    }

    fun isDisplaying(): Boolean = preparedAt >= 0 && SystemClock.elapsedRealtime() - preparedAt < SHOW_WINDOW_MS
}
