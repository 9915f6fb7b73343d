package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Holder of types.
 */
public abstract class TypeHolder : TypeElement {
    public abstract val type: Type

    override fun equals(other: Any?): Boolean = other is TypeHolder && type == other.type

    override fun hashCode(): Int = type.hashCode()

    override fun toString(): String = "${javaClass.name}: $type"

    public companion object TypeFactory {
        public fun create(type: Type): TypeHolder {
            // Determine what kind of type it is.
            return when {
                // Ensure it's a class, though, before checking primitive or array
                type is Class<*> && type.isPrimitive ->
                    PrimitiveTypeHolder(type)
                type is GenericArrayType || (type is Class<*> && type.isArray) ->
                    GenericArrayTypeHolder(type)
                type is WildcardType -> WildcardTypeHolder(type)
                else -> ReflectTypeHolder(type)
            }
        }
    }
}
