/*
 * Calls the callback's onTick every intervalMillis, 1000 by default, through HandlerUtil posts
 * until stopped. Calling start while running, or stop while stopped, does nothing.
 */
package unnamed

class RepeatingTimer(CounterLog: RepeatingTimer.Callback) {
    private val callback: Callback
    private var intervalMillis: Long = 1000
    private var task: Runnable? = null
    private var running = false
    fun stop() {
        if (running) {
            running = false
            HandlerUtil.removeCallbacks(task)
        }
    }

    fun start() {
        if (!running) {
            running = true
            task = object : Runnable {
                override fun run() {
                    callback.onTick()
                    // Reposting itself after onTick keeps the loop going, and a changed interval
                    // applies from the next repost.
                    HandlerUtil.postDelayed(this, intervalMillis)
                }
            }
            HandlerUtil.postDelayed(task, intervalMillis)
        }
    }

    fun setIntervalMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    interface Callback {
        fun onTick()
    }

    init {
        callback = CounterLog
    }
}
