/*
 * Read-only window over a backing list that is set by setRange. Until that is called the size is
 * zero, and get only reaches indexes inside the window.
 */
package unnamed

import java.util.RandomAccess

internal class SubList<E>(private val list: List<E>) : AbstractList<E>(), RandomAccess {
    private var offset = 0
    private var _size = 0

    override val size: Int
        get() = _size

    override fun get(index: Int): E {
        checkElementIndex(index, _size)
        // The index was checked against the window size, so offset plus index stays within the
        // range set last.
        return list[offset + index]
    }

    fun setRange(fromIndex: Int, toIndex: Int) {
        checkRangeIndexes(fromIndex, toIndex, list.size)
        offset = fromIndex
        // For example, setRange(2, 5) gives offset 2 and size 3, so get(0) returns list[2].
        _size = toIndex - fromIndex
    }
}
