/*
 * Holds a top-level empty continuation array and a no-op function.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField

@JvmField
val emptyArray: Array<Continuation<Unit>> = emptyArray()


fun noop() {
    // do nothing
}
