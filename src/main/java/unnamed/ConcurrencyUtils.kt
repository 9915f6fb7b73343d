/*
 * Small helpers for collections, executors and locks. The file looks up the cancel-removal setter
 * of scheduled pools by reflection, and builds copy-on-write and identity-based collections. It
 * also wraps a lock so that it is released in a finally block.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * 便捷专用资源助手。
 */

private val removeOnCancelMethod = try {
    // Looked up once at load. Any failure leaves it null, and then enableRemoveOnCancel reports
    // false instead of throwing.
    ScheduledThreadPoolExecutor::class.java.getMethod(
        "setRemoveOnCancelPolicy", java.lang.Boolean.TYPE
    )
} catch (t: Throwable) {
    null
}

// Helper functions for specialized resource management

internal fun <E : Any> newCopyOnWriteList(): MutableList<E> = CopyOnWriteArrayList<E>()

/**
 * Returns true only when the receiver is a ScheduledThreadPoolExecutor and the reflective call
 * succeeds. Any other executor or thrown error gives false.
 */
internal fun Executor.enableRemoveOnCancel(): Boolean = try {
    val ex = this as? ScheduledThreadPoolExecutor ?: return false
    val method = removeOnCancelMethod ?: return false
    method.invoke(ex, true)
    true
} catch (t: Throwable) {
    false
}

/**
 * Membership uses reference identity (===), so two equal but distinct objects both stay in the
 * set.
 */
internal fun <E : Any> newIdentitySet(expectedSize: Int): MutableSet<E> =
    Collections.newSetFromMap(java.util.IdentityHashMap<E, Boolean>(expectedSize))

internal inline fun <T> ReentrantLock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

fun noOp() {}
