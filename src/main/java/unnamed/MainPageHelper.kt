package unnamed

import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * The main page opened again from a push or a widget while it is running: it comes back on its first tab
 * (the home page), which is what the push and the widget lead to.
 */
object MainPageHelper {
    fun prepareReopen() {
        MainActivity.currentTabIndex = 0
    }

    fun onReturnToMain() = prepareReopen()
}
