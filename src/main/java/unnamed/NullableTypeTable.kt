/*
 * Wraps a protobuf type table so that each type at or after firstNullable is rebuilt as nullable;
 * e.g. with firstNullable 3, indices 3 onward become nullable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class NullableTypeTable(typeTable: ProtoBuf.TypeTable) {
    private val types = with(typeTable) {
        val originalTypes = typeList
        if (hasFirstNullable()) {
            val firstNullable = firstNullable
            originalTypes.mapIndexed { i, type ->
                if (i >= firstNullable) type.toBuilder().setNullable(true).build() else type
            }
        } else originalTypes
    }

    operator fun get(index: Int): ProtoBuf.Type = types[index]
}
