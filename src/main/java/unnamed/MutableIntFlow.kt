/*
 * Shared flow of Int that replays one value, seeded at construction. Reads and adjustments happen
 * under the flow's own lock, so the current value can be read and changed atomically.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl

/**
 * 线程安全的可变Int流
 * - 初始值必须提供
 * - 内部处理线程同步
 *
 * @param initialValue 初始Int值
 */
class MutableIntFlow(initialValue: Int) : SharedFlowImpl<Int>(
    1,
    Int.MAX_VALUE,
    BufferOverflow.DROP_OLDEST
), ReadableValue<Int> {

    /**
     * Seeds the replay slot so that value has something to return before any add.
     */
    init {
        tryEmit(initialValue)
    }

    /** 当前值的只读访问 */
    override val value: Int
        get() = synchronized(this) { lastReplayedLocked }

    /**
     * 增加指定值
     * @param delta 要增加的值(正负均可)
     * @return 发送新值的结果
     */
    fun addValue(delta: Int): Boolean {
        synchronized(this) {
            // Reading and emitting inside one lock stops two concurrent adds from starting at the
            // same old value; for example, value 5 with delta -2 emits 3.
            val newValue = lastReplayedLocked + delta
            return tryEmit(newValue)
        }
    }
}
