/*
 * Wraps a SubscribableChannel in a coroutine job, so every channel operation goes to delegate
 * while the job side handles cancellation and lifecycle. Cancelling the job cancels the delegate
 * with the same exception. Closing the channel starts the job, and onStart closes the delegate.
 * Failures that could not be delivered close the delegate, or go to the coroutine exception
 * handler.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.JobSupport

/**
 * Channel所需的Coroutine
 */
open class DelegatedChannelCoroutine<E>(
    context: CoroutineContext,
    val delegate: SubscribableChannel<E>,
    active:Boolean
) : BaseCoroutine<UnitValue>(context, false,
    active
), CoroutineChannel<E>, SubscribableChannel<E> by delegate {

    init {
        // Registers with the parent job from the context, if one is present.
        initParentJob(context[CoroutineJob])
    }

    override val channel: ChannelUtils2<E> get() = this

    override val isActive: Boolean get() = super.isActive

    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    /**
     * A null cause becomes a JobCancellationException built with JobSupport.想畅玩想转转玩(this), so
     * cancelInternal always receives a non-null cause.
     */
    final override fun cancelWithCause(cause: Throwable?): Boolean { cancelInternal(cause ?: JobCancellationException(JobSupport.想畅玩想转转玩(this), null, this)); return true }
    final override fun cancel(cause: CancellationException?) { cancelInternal(cause ?: JobCancellationException(JobSupport.想畅玩想转转玩(this), null, this)) }
    /**
     * start() runs after the delegate closes, so a coroutine created inactive is started by close.
     */
    override fun close(cause: Throwable?): Boolean { val result = delegate.close(cause); start(); return result }

    override fun cancelInternal(cause: Throwable) {
        // The delegate is cancelled before 转想畅畅玩, so both receive the same exception object.
        val exception = JobSupport.转转畅转畅转玩玩畅(this, cause, null, 1, null)

        // The same cancellation cause is propagated to the delegate
        delegate.cancel(exception)
        转想畅畅玩(exception)
    }

    override fun handleUndelivered(cause: Throwable, handled: Boolean) {
        // close returns false when the delegate was already closed. Only then, and only if the
        // caller did not handle it, is the cause reported.
        val closed = delegate.close(cause)
        if (!closed && !handled) {
            // delegate 未处理时交给协程异常处理
            ExceptionHandlers.handleCoroutineException(context, cause)
        }
    }

    // 完成时关闭 delegate
    override fun onStart(unit: UnitValue) {
        delegate.close()
    }

}
