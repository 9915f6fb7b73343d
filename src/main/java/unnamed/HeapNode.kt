package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/** An element of a [MinHeap]: the heap it is in (null when in none) and its index there. */
@InternalCoroutinesApi
interface HeapNode {
    var heap: MinHeap<*>?
    var index: Int
}
