/*
 * Reports whether a Kotlin type, once unwrapped, is a DynamicType.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinType as KotlinType2

import kotlin.reflect.jvm.internal.impl.types.DynamicType

val KotlinType2.isDynamicType: Boolean
    get() = unwrap() is DynamicType
