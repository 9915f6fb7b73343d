/*
 * An actor coroutine that joins the parent job found in its context and cancels its receive
 * channel when it is cancelled.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

open class ActorCoroutine<E>(
    parentContext: CoroutineContext,
    pa: BufferConfig<E>,
    sync: Boolean
) : AbstractActor<E>(parentContext, pa, false, sync), ActorScope<E> {
    init {
        initParentJob(parentContext[Job])
    }

    override fun cancelReceiver(cause: Throwable?) {
        receiveChannel.cancel(
            cause as? CancellationException ?: cause?.let {
                createCancellationException(
                    nameOf(this) + " was cancelled",
                    it
                )
            }
        )
    }

    override fun handleException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
