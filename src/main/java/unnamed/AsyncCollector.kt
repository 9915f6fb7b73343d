/*
 * Declares one operation that takes a flow collector of R and a suspend block from Q to R.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector as ResultCollector

import kotlinx.coroutines.InternalCoroutinesApi

public interface AsyncCollector<Q> {

    @InternalCoroutinesApi
    public fun <R> collectWith(collector: ResultCollector<in R>, block: suspend (Q) -> R)
}
