package unnamed

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/** A primitive Java type (int, boolean ...). */
class PrimitiveTypeHolder(override val type: Class<*>) : TypeHolder()

/** An array type: a generic array type or an array class. */
class GenericArrayTypeHolder(override val type: Type) : TypeHolder()

/** A wildcard type argument (?, ? extends T, ? super T). */
class WildcardTypeHolder(override val type: WildcardType) : TypeHolder()

/** Any other Java type: a class or a parameterized type or a type variable. */
class ReflectTypeHolder(override val type: Type) : TypeHolder()
