/*
 * Declares the resume and poll-result operations of a sender node; tryResume returns a sentinel or
 * null.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

interface SendableNode<E> {

    fun tryResume(
        data: E,
        otherOp: LockFreeLinkedListNode.u60f3u7545u7545u7545u8f6c?
    ): SentinelSymbol?

    fun completeResume(token: E)

    fun getPollResult(): Any
}
