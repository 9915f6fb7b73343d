package unnamed

/** The marker a lock-free list node's next pointer holds once the list is closed. */
object NodeMarkers {
    private val CLOSED = SentinelSymbol("CLOSED")

    fun closed(): Any = CLOSED
}
