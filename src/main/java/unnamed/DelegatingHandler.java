/*
 * Forwards handle calls to a LoaderInterface that may be null. With no delegate every call returns
 * false; otherwise the delegate's result is returned unchanged.
 */
package unnamed;

import org.json.JSONObject;

/** Forwards handling to an optional delegate. */
public class DelegatingHandler implements LoaderInterface {

    private final LoaderInterface delegate;

    public DelegatingHandler(LoaderInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handle(String id, JSONObject item) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            return delegate != null && delegate.handle(id, item);
        } finally {
            // The elapsed time is printed only when it exceeds this fixed threshold.
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222042005L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "ms)");
            }
        }
    }
}
