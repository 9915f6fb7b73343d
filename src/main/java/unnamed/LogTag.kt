/*
 * Mutable holder for a single log tag string, empty by default.
 */
package unnamed

data class LogTag(
    var tag: String = ""
)
