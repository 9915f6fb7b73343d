/*
 * Mutable data class holding one tag string, empty by default.
 */
package unnamed

data class Tag2(
        var tag: String = ""
)
