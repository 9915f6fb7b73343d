package unnamed

/**
 * Builds a new [JsonCodec] from [from], configured by [builderAction].
 *
 * @param from The [JsonCodec] to build off of, by default this is [JsonCodec.Default].
 * @param builderAction Block expression of the [JsonBuilder] used to build the [JsonCodec].
 */
public fun buildJson(
    from: JsonCodec = JsonCodec.Default,
    builderAction: JsonBuilder.() -> Unit
): JsonCodec {
    // Create the builder instance.
    val builder = JsonBuilder(from)
    builderAction(builder)

    // Combine the built configuration with the builder's serializers module.
    val config = builder.build()
    return JsonCodecImpl(config, builder.serializersModule())
}

/**
 * Simple shorthand to encoding an object by merely calling this on an existing [JsonCodec].
 */
public inline fun <reified T> JsonCodec.encodeToJson(value: T): JsonElement =
    encodeSerializableValue(serializersModule.serializer<T>(), value)

/**
 * Simple shorthand to decoding an object by merely calling this on an existing [JsonCodec].
 */
public inline fun <reified T> JsonCodec.decodeFromJson(json: JsonElement): T =
    decodeSerializableValue(serializersModule.serializer<T>(), json)

private const val INDENT = "    "

private const val TYPE_KEY: String = "type"
