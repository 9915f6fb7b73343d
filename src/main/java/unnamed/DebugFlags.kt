package unnamed

/** Whether the JVM runs this package with assertions on (-ea). */
object DebugFlags {
    private val enabled = DebugFlags::class.java.desiredAssertionStatus()

    fun assertionsEnabled(): Boolean = enabled
}
