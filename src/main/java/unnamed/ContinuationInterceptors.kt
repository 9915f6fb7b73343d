package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/** Wraps a continuation with the interceptor of its context. */
object ContinuationInterceptors {
    fun <T> intercept(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
