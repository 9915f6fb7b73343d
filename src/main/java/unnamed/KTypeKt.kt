@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf

/**
 * Returns true if this type is a subtype of [other], false otherwise.
 * Both types must be [KTypeImpl] instances.
 */
@SinceKotlin("1.1")
public infix fun KType.isSubtypeOf(other: KType): Boolean =
    (this as KTypeImpl).type.isSubtypeOf((other as KTypeImpl).type)

/**
 * Returns [this] type with the specified nullability.
 */
@SinceKotlin("1.1")
public fun KType.withNullability(nullable: Boolean): KType =
    (this as KTypeImpl).makeNullableAsSpecified(nullable)

/**
 * Returns true if this type is a supertype of [other], false otherwise.
 */
@SinceKotlin("1.1")
public infix fun KType.isSupertypeOf(other: KType): Boolean = other.isSubtypeOf(this)
