package unnamed

import kotlin.reflect.KClass

/** Kotlin's KClass under the name the library copy left out of the build uses (Casts, build/excluded.txt). */
typealias ServiceCall<T> = KClass<T>
