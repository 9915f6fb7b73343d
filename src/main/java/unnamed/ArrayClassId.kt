/*
 * Pairs a class identifier with an array nesting depth. It prints the pair as nested
 * kotlin/Array<...> text, and it compares and hashes by both fields, so equal pairs hash alike.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

class ArrayClassId(val classId: ClassId, val dimensions: Int) {
    val elementClassId: ClassId
        get() = classId

    val arrayDepth: Int
        get() = dimensions

    override fun toString(): String {
        return buildString {
            // For example, 2 dimensions with element X gives kotlin/Array<kotlin/Array<X>>, and 0
            // dimensions gives just the element.
            repeat(arrayDepth) {
                append("kotlin/Array<")
            }
            append(elementClassId)
            repeat(arrayDepth) {
                append(">")
            }
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ArrayClassId -> false
        classId != other.classId -> false
        else -> dimensions == other.dimensions
    }

    override fun hashCode(): Int =
        31 * classId.hashCode() + dimensions
}
