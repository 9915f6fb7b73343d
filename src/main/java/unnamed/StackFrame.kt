package unnamed

/** One frame of a coroutine's stack: the frame that called it and where it stands in the source. */
internal interface StackFrame {
    val callerFrame: StackFrame?
    val stackTraceElement: StackTraceElement
}
