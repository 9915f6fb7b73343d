/*
 * Two mutable indexes where -1 marks an unset slot; reset restores both.
 */
package unnamed

class SlotIndexes {
    var primaryIndex: Int = -1
    var secondaryIndex: Int = -1

    fun reset() {
        primaryIndex = -1
        secondaryIndex = -1
    }
}
