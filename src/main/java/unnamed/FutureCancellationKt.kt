package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Arrange for future cancellation when this continuation is cancelled.
 */
internal fun CancellableContinuation<*>.cancelFutureOnCancellation(future: Future<*>) =
    invokeOnCancellation(CancelFutureOnCancel(future))


@InternalCoroutinesApi
internal fun Job.cancelFutureOnCompletion(future: Future<*>): DisposableHandle =
    invokeOnCompletion(CancelFutureOnCompletion(future))
