/*
 * Delegates Lockable's lock and unlock to a wrapped Lock, which is a ReentrantLock unless another
 * one is passed.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 包装 [Lock] 的 [Lockable] 实现，默认使用 [ReentrantLock]。
 */
public open class LockWrapper(public val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock(): Unit = lock.lock()

    override fun unlock(): Unit = lock.unlock()
}
