package unnamed

import android.content.Context

/**
 * Stand-in for the app-protection SDK MainApplication starts on the main process (not rebuilt here): it keeps
 * the application context and reports itself started; it protects nothing.
 */
object ProtectionManager {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun isInitialized(): Boolean = appContext != null
}
