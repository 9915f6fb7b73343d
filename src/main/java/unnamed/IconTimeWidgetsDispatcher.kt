package unnamed

import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** The latest time-widget copy from the server, which the week widget shows. */
object IconTimeWidgetsDispatcher {
    var currentInfo: TimeWidgetsInfo? = null
        private set

    fun update(info: TimeWidgetsInfo) {
        currentInfo = info
    }
}

/** The latest copy of the icon time widgets from the server. */
object TimeWidgetsDispatcher {
    var currentInfo: TimeWidgetsInfo? = null
        private set

    fun update(info: TimeWidgetsInfo) {
        currentInfo = info
    }
}
