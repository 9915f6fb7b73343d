package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException

/**
 * Coroutine that treats a [ChildCancelledException] from a child as handled
 * and otherwise cancels itself with the given cause.
 */
class ChildCancelAwareCollector<T>(
    context: CoroutineContext,
    continuation: Continuation<T>
) : ChannelFlow<T>(context, continuation) {
    override fun catchesChildCancel(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) return true
        return cancelCoroutine(cause)
    }
}
