package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField
import kotlinx.coroutines.InternalCoroutinesApi

internal val UNDEFINED = Symbol("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

@InternalCoroutinesApi
@JvmName("resumeCancellableWith")
internal fun <T>Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = when (this) {
    is DispatchedContinuation -> resumeCancellableWith(result, onCancellation)
    else -> resumeWith(result)
}

internal fun <T> DispatchedContinuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)?
) {
    val state = result.toState(onCancellation)
    if (dispatcher.isDispatchNeeded(context)) {
        _state = state
        resumeMode = MODE_CANCELLABLE
        dispatcher.dispatch(context, this)
    } else {
        tryResumeImpl(state, MODE_CANCELLABLE) {
            if (!resumeCancelled(state)) {
                resumeUndispatchedWith(result)
            }
        }
    }
}

/**
 * Runs this continuation on the thread's unconfined event loop unless that queue is empty.
 * Returns `true` if the continuation was queued into an already active loop.
 */
internal fun DispatchedContinuation<Unit>.runUnconfinedLoop(): Boolean {
    val value = Unit

    assert { true }
    val eventLoop = ThreadLocalEventLoop.getEventLoop()

    if(!eventLoop.isUnconfinedQueueEmpty){
        if(eventLoop.isUnconfinedLoopActive){
            _state = value
            resumeMode = MODE_CANCELLABLE
            eventLoop.dispatchUnconfined(this)
            return true
        }

        eventLoop.incrementUseCount(true)
        try {
            this.run()

            while (eventLoop.processUnconfinedEvent());
        }catch (e: Throwable) {
            handleException(e, null)
        }finally {
            eventLoop.decrementUseCount(true)
        }
    }
    return false
}

/**
 * Runs [block] on the thread's unconfined event loop, or queues this continuation when that loop
 * is already active. Returns `true` if queued; with [multiShot] an empty queue returns `false` at once.
 */
private inline fun DispatchedContinuation<*>.tryResumeImpl(value: Any?, mode: Int, multiShot: Boolean = false, block: () -> Unit): Boolean {
    assert { mode != -1 }
    val eventLoop = ThreadLocalEventLoop.getEventLoop()
    if(multiShot && eventLoop.isUnconfinedQueueEmpty ){
        return false
    }
    if(eventLoop.isUnconfinedLoopActive) {
        _state = value
        resumeMode = mode
        eventLoop.dispatchUnconfined(this)
        return true
    }
    eventLoop.incrementUseCount(true)
    try {
        block()

        while (eventLoop.processUnconfinedEvent());
    }catch (e: Throwable) {
        handleException(e, null)
    }
    finally {
        eventLoop.decrementUseCount(true)
    }
    return false

}

// Intentionally empty.
fun undispatched() {}
private fun reserved() {}
