/*
 * Immutable StackFrame pairing an optional caller frame with a stack trace element.
 */
package unnamed

internal class StackFrameInfo(
    override val callerFrame: StackFrame?,
    override val stackTraceElement: StackTraceElement
) : StackFrame
