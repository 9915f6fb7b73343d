package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * The failure that becomes handled at some point,
 * which can be marked as handled only once.
 */
internal open class HandledFailure(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * 0 -- not handled
     * 1 -- handled
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = _handled != 0

    fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${CoroutineNames.nameOf(this)}[$cause]"

    private companion object {
        private val handledUpdater: AtomicIntegerFieldUpdater<HandledFailure> =
            AtomicIntegerFieldUpdater.newUpdater(HandledFailure::class.java, "_handled")
    }
}
