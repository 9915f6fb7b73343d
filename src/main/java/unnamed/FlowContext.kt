/*
 * Adapts flows and collectors so they run in a given coroutine context without a dispatch step:
 * collectors are wrapped in UndispatchedContextCollector, and other h85 flows are wrapped in f95
 * to become ChannelFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.ThreadContextKt

internal fun <T> asUndispatchedCollector(i: i85<T>, context: CoroutineContext): i85<T> =
    wrapUndispatched(i, context)

// Runs block undispatched in the given context, with the thread context updated for the call
internal suspend fun <T, V> withContextUndispatched(
    context: CoroutineContext,
    value: V,
    oldValue: Any = ThreadContextKt.转想玩畅想(context),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = ThreadContextKt.玩畅畅想畅转畅畅想转(context, oldValue)
    // The block starts at once on the current thread with its continuation wrapped in o95. The
    // finally step restores the prior thread state even if the block suspends or throws.
    try {
        block.startCoroutineUninterceptedOrReturn(value, o95(uCont, context))
    } finally {
        ThreadContextKt.想想想想畅转转玩玩转(context, oldState)
    }
}

@Suppress("CAST_NEVER_SUCCEEDS", "FINAL_UPPER_BOUND")
internal fun <T> toChannelFlow(h: h85<T>): ChannelFlow<T> =
    h as? ChannelFlow<T> ?: f95<T>(h) // ChannelFlow directly or wrap

@Suppress("UNCHECKED_CAST")
private fun <T> wrapUndispatched(i: i85<T>, context: CoroutineContext): i85<T> {
    // n95 and l95 collectors are returned as they are, and any other collector is wrapped.
    return if (i is n95 || i is l95) i else
        UndispatchedContextCollector(i, context)
}
