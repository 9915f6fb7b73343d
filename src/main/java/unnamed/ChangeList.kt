/*
 * Wraps a list of change strings; changes returns that same list.
 */
package unnamed

data class ChangeList(private val changeList: List<String>) {

    val changes: List<String>
        get() = changeList
}
