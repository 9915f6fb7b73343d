package unnamed

import java.util.Timer
import java.util.TimerTask

/** WidgetDataService's refresher: asks the server for the widgets' operation data now and then every hour. */
class WidgetRefresher {
    private var timer: Timer? = null

    fun start() {
        stop()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() = WallpaperScheduler.refreshAll()
            }, 0L, HOUR_MS)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private companion object {
        const val HOUR_MS = 60 * 60 * 1000L
    }
}
