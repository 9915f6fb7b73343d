/*
 * Assembles a JSON object from a stream of alternating elements: the first element of each pair
 * becomes the key and the next becomes its value in content. buildElement wraps the collected
 * pairs.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

internal class JsonTreeObjectDecoder(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : AbstractJsonTreeEncoder(json, nodeConsumer) {

    private lateinit var tag: String
    private var expectingKey: Boolean = true

    override fun putElement(key: String, element: JsonElement) {
        // writing object key
        if (expectingKey) {
            // Only primitives can be keys; for example, a primitive 5 becomes key "5".
            tag = when (element) {
                is JsonPrimitive -> element.content
                is JsonObject -> throw JsonExceptions.unexpectedJsonKind(JsonObjectSerializer.descriptor)
                is JsonArray -> throw JsonExceptions.unexpectedJsonKind(JsonArraySerializer.descriptor)
            }
            expectingKey = false
        } else {
            content.put(tag, element)
            expectingKey = true
        }
    }

    override fun buildElement(): JsonElement = JsonObject(content)
}
