/*
 * Immutable data holder wrapping one category name string.
 */
package unnamed

data class Category(
    val category: String = ""
)
