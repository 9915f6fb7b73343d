package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * An asynchronous stream of values that are delivered to a collector.
 */
public interface Collectible<T> {

    /**
     * Collects this stream into the provided [collector].
     *
     * @param collector the collector.
     */
    public suspend fun collect(collector: FlowCollector<T>)
}
