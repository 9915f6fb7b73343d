/*
 * Wraps another MemoryCache, timestamping each successful put and treating entries older than the
 * time-to-live as expired. Expiry is lazy: only get checks the age, evicting a stale entry from
 * both the delegate and the timestamp map before looking it up. Entries that never went through
 * put here have no timestamp, so they never expire.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringBitmapCache implements MemoryCache {

    private final Map<String, Long> insertTimes = Collections.synchronizedMap(new HashMap());
    private final MemoryCache delegate;
    private final long ttlMillis;

    public ExpiringBitmapCache(final MemoryCache bitmapCache,
                               final long ttl) {
        this.delegate = bitmapCache;
        // The time-to-live arrives in seconds and is kept in milliseconds, so 60 becomes 60000.
        this.ttlMillis = ttl * 1000;
    }

    @Override
    public void clear() {
        delegate.clear();
        insertTimes.clear();
    }

    @Override
    public Bitmap get(final String url) {
        final Long create = insertTimes.get(url);
        // The comparison is strict, so an entry exactly ttlMillis old is still returned.
        if (create != null && System.currentTimeMillis() - create > ttlMillis) {
            delegate.remove(url);
            insertTimes.remove(url);
        }
        return delegate.get(url);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(final String url) {
        insertTimes.remove(url);
        return delegate.remove(url);
    }

    @Override
    public boolean put(final String url,
                       final Bitmap bitmap) {
        final boolean success = delegate.put(url, bitmap);
        if (success) {
            insertTimes.put(url, System.currentTimeMillis());
        }
        return success;
    }
}
