package unnamed

import kotlin.coroutines.Continuation as CoroutineContinuation

/**
 * 交给 ContinuationInterceptors 对 continuation 进行拦截
 */
fun <T> interceptedContinuation(continuation: CoroutineContinuation<in T>): CoroutineContinuation<T> =
        ContinuationInterceptors.intercept(continuation)
