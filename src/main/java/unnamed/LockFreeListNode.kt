package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 无锁列表里面的node class
 * 无锁本质就是 乐观锁 CAS
 */
abstract class LockFreeListNode<N:LockFreeListNode<N>>(prev:N?) {
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _prev: Any? = prev

    companion object{
        private val NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_next")

        private val PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode::class.java, Any::class.java, "_prev")

        @JvmStatic
        fun getNextOf(node:LockFreeListNode<*>):Any?{
            return node.getNextRaw()
        }
    }

    /**
     * next node 指针
     */
    val next: N?
        get() {
            val uNext: Any? = getNextOf(this)
            return if (uNext === NodeMarkers.closed()) null else uNext as N?
        }

    /**
     * 是否被移除
     */
    abstract val isRemoved: Boolean

    /**
     * next 真实指针
     */
    private fun getNextRaw():Any?{
        return _next
    }

    /**
     * prev 真实指针
     */
    val prev: N?
        get() = _prev as N?

    /**
     * is tail?
     */
    val isTail get() = next == null

    // 只有当 isTail == false 才可以调用
    private fun nextAliveNode(): N {
        if (DebugFlags.assertionsEnabled() && isTail) throw AssertionError()
        // 我们知道，下一个节点永远不能为 null，所以这里的使用 !!
        var next = next!!
        while (next.isRemoved) next = next.next!!
        // assert: next is alive || next.isTail
        return next
    }

    private fun prevAliveNode(): N? {
        var prev: N? = prev
        // 循环到活跃的节点
        while (prev != null && prev.isRemoved) prev = prev._prev as N?
        // assert: prev is alive || prev == null
        return prev
    }

    fun clearPrev(){
        PREV_UPDATER.lazySet(this, null)
    }

    /**
     * 启用断言时，如果当前 node 未被移除，或者是 tail，就会抛出异常
     */
    fun correctPrev() {
        if (DebugFlags.assertionsEnabled() && !isRemoved) throw AssertionError()
        if (DebugFlags.assertionsEnabled() && isTail) throw AssertionError()
        while (true) {
           // 拿到前一个真正活跃的节点，尝试更新 node 的 pre ，我们需要跳过所有被移除的节点，他的 prev 指针可能并没有更新为最新的。
           val prevAlive = prevAliveNode()
           // 获取下一个活跃的节点
            var next = nextAliveNode()
           // 更新 next 的 prev 指针
           next._prev = prevAlive
            if (prevAlive != null) {
                // 更新 prev 的 next 指针
                prevAlive._next = next
            }
            // 如果 next node 在更新前没有被移除，则说明一切正常，没有过期的 prev
            // 如果当其更新的时候，node 被标记移除了，所以我们就必须要重试了
            if (!next.isRemoved && (prevAlive == null || !prevAlive.isRemoved)) return
        }
    }

    fun addNext(node:N):Boolean {
        return NEXT_UPDATER.compareAndSet(this, null, node)
    }


    fun markRemoved():Boolean{
        return NEXT_UPDATER.compareAndSet(this, null, NodeMarkers.closed())
    }

    inline fun getNextOrElse(crossinline defaultValue: ()->Nothing):N? {
        val uNext = getNextOf(this)
        if (uNext === NodeMarkers.closed()) {
            defaultValue()
        }
        return uNext as N?
    }
}
