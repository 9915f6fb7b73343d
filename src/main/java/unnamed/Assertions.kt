package unnamed

/** Checks [value] when the JVM runs with assertions on. */
internal inline fun assert(value: () -> Boolean) {
    if (DebugFlags.assertionsEnabled() && !value()) throw AssertionError()
}
