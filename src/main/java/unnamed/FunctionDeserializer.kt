/*
 * A single-method hook that turns a protobuf function, with its owner, type table and type
 * deserializer, into a pair or null; as a fun interface it can be given as a lambda.
 */
package unnamed

import kotlin.Pair
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

fun interface FunctionDeserializer {
    fun deserializeFunction(
        proto: ProtoBuf.Function,
        ownerFunction: BaseConfig,
        typeTable: NullableTypeTable,
        typeDeserializer: TypeDeserializer
    ): Pair<CallableMember.Visitor<*>, Any>?

    companion object {
        // Default implementation: always returns null
        val DEFAULT = FunctionDeserializer { _, _, _, _ -> null }
    }
}
