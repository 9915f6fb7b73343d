/*
 * Picks a channel implementation from a capacity code and an overflow policy. It also provides
 * helpers that run a handler depending on the type of a result object. The invokeOn helpers always
 * return their input unchanged.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlinx.coroutines.channels.BufferOverflow

@Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Since 1.4.0, binary compatibility with earlier versions"
)
/**
 * Hidden from source callers; forwards the capacity with the SUSPEND policy and no
 * undelivered-element handler.
 */
fun <E> createChannel(sendability: Int = 0): BufferConfig<E> = createChannelWithOverflow(sendability)

internal fun <T> invokeOnClosed(result: Any, handler: (Throwable?) -> Unit): Any {
    if (result is ChannelResult.Closed) handler(ChannelResult.exceptionOrNull(result))
    return result
}

internal fun <T> invokeIfNotClosed(result: Any, handler: (T) -> Unit): Any {
    // Any result that is not Failed is cast unchecked to T before the handler runs.
    if (result !is ChannelResult.Failed) handler(result as T)
    return result
}


internal fun <T> invokeOnClosedHandler(result: Any, handler: (Throwable?) -> Unit): Any {
    if (result is ChannelResult.Failed) handler(ChannelResult.exceptionOrNull(result))
    return result
}


/**
 * Examples: -1 with DROP_LATEST fails the require check, and 0 with DROP_OLDEST yields a one-slot
 * BufferedChannel.
 */
internal fun <E> createChannelWithOverflow(
    sendability: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): BufferConfig<E> =
    when {
        // -2: buffer of the default size
        sendability == -2 -> BufferedChannel(
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferConfig.Sendability.defaultCapacity() else 1,
            onBufferOverflow,
            onUndeliveredElement
        )
        // -1: conflated
        sendability == -1 -> {
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedChannel(onUndeliveredElement)
        }
        // 0: no buffer
        sendability == 0 -> if (onBufferOverflow == BufferOverflow.SUSPEND) RendezvousChannel(onUndeliveredElement) else BufferedChannel(
            1,
            onBufferOverflow,
            onUndeliveredElement
        )
        sendability == Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement) // ignores onBufferOverflow
        // Reached only after the 0 and MAX_VALUE cases, so a single slot that drops the oldest
        // element behaves as conflated.
        sendability == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST -> ConflatedChannel(onUndeliveredElement) // conflated
        else -> BufferedChannel(sendability, onBufferOverflow, onUndeliveredElement)
    }

/**
 * Unlike the invokeOn helpers, this returns the handler's value for failures and the result cast
 * to T otherwise.
 */
internal inline fun <T> getOrHandleClosed(
    result: Any,
    handler: (Throwable?) -> T
): T = if (result is ChannelResult.Failed) handler(ChannelResult.exceptionOrNull(result)) else result as T
