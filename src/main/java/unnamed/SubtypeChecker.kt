/*
 * Tests a projection's Kotlin type with SupertypeChecker.isSubtypeOf, using a new checker state
 * built from flags false and true and a fixed TypeCheckerState constant.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object SubtypeChecker {

    fun isSubtypeOfAny(type: TypeProjection): Boolean {
        return SupertypeChecker.isSubtypeOf(
                TypeCheckerStateFactory.createTypeCheckerState(false, true),
                type.asKotlinType(),
                TypeCheckerState.u60f3u60f3u60f3u60f3u7545u8f6cu8f6cu73a9u73a9u8f6c.u8f6cu60f3u73a9u7545u60f3
        )
    }
}
