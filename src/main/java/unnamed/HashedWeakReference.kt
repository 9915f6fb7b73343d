/*
 * Weak reference that keeps its referent's hash, or zero for null, computed once at construction.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import kotlin.jvm.JvmField

internal class HashedWeakReference<T>(
    ref: T,
    queue: ReferenceQueue<T>?
) : WeakReference<T>(ref, queue) {
    @JvmField
    val hash: Int = ref?.hashCode() ?: 0
}
