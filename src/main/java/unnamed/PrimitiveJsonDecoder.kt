package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveJsonDecoder(json: JsonCodec, value: JsonPrimitive) : JsonTreeCoder(json, value) {
    override val value: JsonPrimitive = value

    init {
        // Add tag.
        pushTag("primitive")
    }

    // Only the 'primitive' tag is accepted; it resolves to the wrapped primitive itself.
    override fun currentTagElement(tag: String): JsonElement {
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return value
    }

    // The single primitive element is always at index 0.
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = 0
}
