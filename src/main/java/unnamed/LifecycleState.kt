/*
 * String constants naming the created, running and suspended lifecycle states.
 */
package unnamed

/**
 * 生命周期状态
 */
class LifecycleState {
    companion object{
        const val STATE_CREATED = "CREATED"
        const val STATE_RUNNING = "RUNNING"
        const val STATE_SUSPENDED = "SUSPENDED"
    }

}
