/*
 * Shared constants and lookups for JSON parsing: the null literal, structural characters, hint
 * texts for error messages, and byte codes that name character classes. getCharClass and
 * getEscapeChar range-check the input and then index JsonCharTables, so callers never index those
 * tables directly.
 */
package unnamed

// Json special characters, character classes and error hints.

internal const val NULL_LITERAL = "null"

internal const val COMMA = ','
internal const val COLON = ':'
internal const val QUOTE = '\"'

/**
 * Hint strings are meant to be appended to error messages, each naming the Json builder option
 * that relaxes the matching check.
 */
internal const val STRICT_MODE_HINT = "Use 'isLenient = true' in 'Json {}` builder to accept non-compliant JSON."
internal const val IGNORE_UNKNOWN_KEYS_HINT =
    "Use 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys."

internal const val STRUCTURED_MAP_KEYS_HINT =
    "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to " +
            "[key1, value1, key2, value2,...] arrays."

internal const val COERCE_NULLS_HINT =
    "Use 'coerceInputValues = true' in 'Json {}` builder to coerce nulls to default values."

internal const val SPECIAL_FLOAT_HINT = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"

internal const val TC_OTHER: Byte = 6

internal const val NUL_CHAR: Char = '\u0000'

internal const val UNICODE_ESCAPE_MARKER = 'u'
internal const val OPEN_BRACKET = '['
internal const val CLOSE_BRACE = '}'
internal const val CLOSE_BRACKET = ']'
internal const val OPEN_BRACE = '{'
internal const val BACKSLASH = '\\'

/**
 * Character class codes run from 0 to 6, and TC_OTHER takes the highest.
 */
internal const val TC_DEFAULT: Byte = 0
internal const val TC_CHAR: Byte = 1
internal const val TC_ESCAPE: Byte = 2
internal const val TC_BEGIN_OBJ: Byte = 3
internal const val TC_END_OBJ: Byte = 4
internal const val TC_COLON: Byte = 5

internal const val LINE_FEED_CODE = 10.toByte()
internal const val TAB_CODE = 9.toByte()
internal const val SPACE_CODE = 32
internal const val BELL_CODE = 7.toByte()
internal const val BACKSPACE_CODE = 8.toByte()
internal const val DEL_CODE = 127.toByte()
private const val TILDE_CODE = '~'.toInt()


private const val UNICODE_CODE = 'u'.toInt()

internal fun getCharClass(c: Char): Byte {
    // Every char from '~' upward, '~' included, returns TC_DEFAULT without a table lookup. So 'é'
    // gives TC_DEFAULT, and the table is read only for lower codes.
    if (c >= '~') {
        return TC_DEFAULT
    }
    return JsonCharTables.charClasses[c.toInt()]
}

internal fun getEscapeChar(c: Int): Char {
    // Every code from 'u' upward, 'u' included, returns NUL_CHAR. Lower codes index escapeChars
    // directly.
    if (c >= UNICODE_CODE) return NUL_CHAR
    return JsonCharTables.escapeChars[c]
}
