/*
 * Lets a coroutine dispatcher act as a plain Java Executor: each execute hands the runnable to the
 * dispatcher with an empty context, and toString reports the dispatcher's own name.
 */
package unnamed

import java.util.concurrent.Executor

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmField

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherExecutor(@JvmField val dispatcher: CoroutineDispatcher) : Executor {

    override fun execute(block: Runnable) {
        dispatcher.dispatch(EmptyCoroutineContext, block)
    }

    override fun toString(): String = dispatcher.toString()
}
