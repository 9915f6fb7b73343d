/*
 * Keeps one event loop per thread in a ThreadLocal; getEventLoop creates and stores one on first
 * use, and resetEventLoop clears it.
 */
package unnamed

internal object ThreadLocalEventLoop {

    private val ref: ThreadLocal<EventLoop?> = ThreadLocal()

    val currentOrNull: EventLoop?
        get() = ref.get()

    fun setEventLoop(eventLoop: EventLoop) {
        ref.set(eventLoop)
    }

    fun resetEventLoop() {
        ref.set(null)
    }

    /**
     * Later calls on the same thread return the same loop until resetEventLoop or setEventLoop
     * replaces it.
     */
    fun getEventLoop(): EventLoop {
        val threadLocal: ThreadLocal<EventLoop?> = ref

        var eventLoop = threadLocal.get()
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop()
            threadLocal.set(eventLoop)
        }
        return eventLoop
    }
}
