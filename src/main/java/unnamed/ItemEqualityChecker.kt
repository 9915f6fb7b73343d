/*
 * Checks two list items for sameness through TypeEqualityChecker using ItemKeyComparator.
 */
package unnamed

object ItemEqualityChecker {

    fun isSameItem(
        a: ListItem,
        b: ListItem
    ): Boolean {
        return TypeEqualityChecker.equalTypes(ItemKeyComparator, a, b)
    }
}
