/*
 * Provides a rehash sentinel symbol, a not-implemented thrower and a value-boxing helper.
 */
package unnamed

// Helper markers and value boxes

private const val MIN_SIZE = 16
private const val GOLDEN_RATIO = 0x9e3779b9.toInt() // Fibonacci hashing constant

internal val REHASH_MARKER = SentinelSymbol("REHASH")

internal fun fail(): Nothing = throw UnsupportedOperationException("not implemented")

private val NULL_VALUE = ValueBox(null)
private val TRUE_VALUE = ValueBox(true)

internal fun boxValue(value: Any?): ValueBox = wrap(value)

/**
 * null and true always map to the same shared boxes, so repeated calls return identical instances.
 * Any other value, false included, gets a fresh ValueBox.
 */
private fun wrap(value: Any?): ValueBox = when (value) {
    null -> NULL_VALUE
    true -> TRUE_VALUE
    else -> ValueBox(value)
}
