/*
 * Exposes the coroutine-suspended marker as a plain value, and declares a private inline suspend
 * stub whose body only throws, since the real behaviour is supplied by the compiler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.internal.InlineOnly

@SinceKotlin("1.3")
val SUSPENDED: Any get() = CoroutineSingletons.COROUTINE_SUSPENDED


@SinceKotlin("1.3")
@InlineOnly
private suspend inline fun <T> suspendCoroutineUninterceptedOrReturn(crossinline block: (cont: Continuation<T>) -> Any?): T =
    throw NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")
