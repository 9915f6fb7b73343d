/*
 * Keeps nodes smallest-first in an array laid out as a binary tree, where the node at i has
 * children at 2i+1 and 2i+2. The public methods take the heap's lock, then call insert, peek and
 * removeAt, which expect it held. Each node records its owning heap and its current index, so
 * remove finds its slot directly, and swap keeps those indices in step with the array.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Synchronized binary min-heap; every node keeps a reference to its heap and its own index in it.
 */
@InternalCoroutinesApi
open class MinHeap<T> where T : HeapNode, T : Comparable<T> {
    /**
     * Created on first insert with room for four; slots at size and beyond hold null.
     */
    private var elements: Array<T?>? = null

    /**
     * Volatile, so isEmpty can read it without holding the lock.
     */
    @Volatile
    private var _size: Int = 0

    var size: Int
        get() = _size
        private set(value) { _size = value }

    @PublishedApi
    internal fun insert(value: T) {
        // A node may belong to one heap at a time; removeAt sets heap back to null.
        assert { value.heap == null }

        value.heap = this
        val elements = ensureCapacity()
        // The node goes in the first free slot, then siftUp lifts it while it is smaller than its
        // parent.
        val i = size
        size = i + 1
        elements[i] = value
        value.index = i
        siftUp(i)
    }

    @PublishedApi
    internal fun peek(): T? = elements?.get(0)

    fun clear() {
        synchronized(this) {
            elements?.fill(null)
            _size = 0
        }
    }

    /**
     * Grows only when full: an array of 4 holding 4 becomes 8, then 16.
     */
    private fun ensureCapacity(): Array<T?> {
        var localElements = elements
        if (localElements == null) {
            localElements = arrayOfNulls<HeapNode>(4) as Array<T?>
            elements = localElements
        } else if (size >= localElements.size) {
            elements = localElements.copyOf(2 * size)
        }
        return elements!!
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        assert { size > 0 }
        val localElements = elements!!
        // The last element fills the vacated slot, then moves up if it is smaller than its new
        // parent, otherwise down; for index 3 the parent is 1.
        size--
        if (index < size) {
            swap(index, size)
            val parent = (index - 1) / 2
            if (index > 0 && localElements[index]!! < localElements[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }
        // After the swap the removed node sits in the old last slot, which is detached and nulled.
        val result = localElements[size]!!
        assert { result.heap == this }
        result.heap = null
        result.index = -1
        localElements[size] = null
        return result
    }

    fun remove(node: T): Boolean = synchronized(this) {
        if (node.heap == null) return false
        val index = node.index
        assert { index >= 0 }
        removeAt(index)
        return true
    }

    fun removeFirstOrNull(): T? = synchronized(this) {
        if (size > 0) removeAt(0) else null
    }

    fun removeFirstIf(predicate: (T) -> Boolean): T? = synchronized(this) {
        val first = peek() ?: return null
        if (predicate(first)) removeAt(0) else null
    }

    fun addLast(node: T) = synchronized(this) { insert(node) }

    fun find(predicate: (T) -> Boolean): T? = synchronized(this) {
        for (idx in 0 until size) {
            val element = elements?.get(idx)!!
            if (predicate(element)) return element
        }
        return null
    }

    fun addLastIf(node: T, cond: (T?) -> Boolean): Boolean = synchronized(this) {
        if (!cond(peek())) return false
        insert(node)
        return true
    }

    fun peekFirst(): T? = synchronized(this) { peek() }
    fun isEmpty(): Boolean = size == 0

    private fun siftUp(startIndex: Int) {
        var index = startIndex
        while (index > 0) {
            val parent = (index - 1) / 2
            // An equal parent stops the climb.
            if (elements!![parent]!! <= elements!![index]!!) return
            swap(index, parent)
            index = parent
        }
    }

    private fun siftDown(startIndex: Int) {
        var index = startIndex
        while (true) {
            val left = 2 * index + 1
            if (left >= size) return
            val right = left + 1
            // The right child is chosen only when strictly smaller than the left.
            val smallestChild = if (right < size && elements!![right]!! < elements!![left]!!) right else left
            if (elements!![index]!! <= elements!![smallestChild]!!) return
            swap(index, smallestChild)
            index = smallestChild
        }
    }

    private fun swap(i: Int, j: Int) {
        val elements = elements!!
        val other = elements[j]!!
        val tmp = elements[i]!!
        elements[i] = other
        elements[j] = tmp
        other.index = i
        tmp.index = j
    }
}
