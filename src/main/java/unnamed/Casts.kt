package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.WasExperimental
import kotlin.internal.LowPriorityInOverloadResolution

/**
 * Casts [value] to the type represented by this class.
 *
 * @throws ClassCastException if [value] is not an instance of this class.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@LowPriorityInOverloadResolution
public fun <T : Any> ServiceCall<T>.cast(value: Any?): T {
    if (!isInstance(value)) throw ClassCastException("Value cannot be cast to $qualifiedName")
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/**
 * Casts [value] to the type represented by this class, or returns `null` if
 * [value] is not an instance of this class.
 *
 * @return the cast value if it is an instance, or `null` if it is not.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@LowPriorityInOverloadResolution
public fun <T : Any> ServiceCall<T>.safeCast(value: Any?): T? {
    @Suppress("UNCHECKED_CAST")
    return if (isInstance(value)) value as T else null
}
