/*
 * Gathers the coroutine dispatchers behind one object, with each member pointing at a shared
 * scheduler or loader.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi

public object Dispatchers {
    @JvmStatic
    public val Default: CoroutineDispatcher = DefaultScheduler

    @JvmStatic
    public val Unconfined: CoroutineDispatcher = UnconfinedDispatcher

    @JvmStatic
    public val IO: CoroutineDispatcher = DefaultIoScheduler

    @JvmStatic
    public val Main: MainCoroutineDispatcher
        get() = MainDispatcherLoader.dispatcher

    /**
     * Stops the default executor first and then the default scheduler, which is a delicate API.
     */
    @DelicateCoroutinesApi
    public fun shutdown() {
        DefaultExecutor.shutdown()
        DefaultScheduler.shutdown()
    }
}
