/*
 * Provides a named marker object that turns back into null when it is unwrapped.
 */
package unnamed

class SentinelSymbol(@JvmField val symbol : String) {
    override fun toString() = "<$symbol>"

    fun <T> unwrapSentinel(obj : Any?) : T {
        return if(obj === this) null as T else obj as T
    }
}
