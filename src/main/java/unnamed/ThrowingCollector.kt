/*
 * Flow collector that throws its stored exception on every emit, ignoring the value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

import kotlin.jvm.JvmField

internal class ThrowingCollector(@JvmField val exception: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw exception
    }
}
