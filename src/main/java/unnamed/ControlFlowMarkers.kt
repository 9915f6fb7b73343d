package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@PublishedApi internal const val STATE_OPEN = 0
@PublishedApi internal const val STATE_SELECTED = 1
@PublishedApi internal const val STATE_CLOSED = 2
@PublishedApi internal val CONDITION_FALSE_MARKER: Any = SentinelSymbol("CONDITION_FALSE")
@PublishedApi internal val LIST_EMPTY_MARKER: Any = SentinelSymbol("LIST_EMPTY")

// Returns the node held by a wrapper, or this object itself as a node.
@PublishedApi
internal fun Any.unwrapNode(): LockFreeLinkedListNode =
    (this as? NodeWrapper)?.node ?: this as LockFreeLinkedListNode
