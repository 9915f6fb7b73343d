package unnamed

import kotlin.coroutines.CoroutineContext

class ChannelCoroutine<E>(
    context: CoroutineContext,
    bufferConfig: BufferConfig<E>
) : AbstractActor<E>(context, bufferConfig, true, true), CoroutineChannel<E> {
    override val isActive: Boolean
        get() = super.isActive

    override fun cancelInternal(value: Unit) {
        job.cancel()
    }

    // Exceptions the channel does not take and that are not yet handled go to the coroutine exception handler.
    override fun handleJobException(exception: Throwable, cause: Boolean) {
        if (!job.handleException(exception) && !cause)
            handleCoroutineException(context, exception)
    }
}
