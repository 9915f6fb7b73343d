/*
 * Keeps one timestamp both in a PrefsStore and in memory. saveTimestamp writes both copies, and
 * getCachedTime rereads the stored value whenever the in-memory one is more than 30000 ms older
 * than the current time. Because lastRefreshTime starts at 0, the first read on a new instance
 * goes to the store. A timestamp already older than 30 s is reread on every call: if a value saved
 * 100 s ago is held, each call returns that value from the store again.
 */
package unnamed;

import java.io.PrintStream;

public class AdRequestThrottle {

    /**
     * Only getCacheTtl returns this constant; the reload check in getCachedTime uses its own
     * literal 30000, so changing one does not change the other.
     */
    private static final int CACHE_TTL_MS = 30000;
    
    private final PrefsStore store;
    private long lastRefreshTime = 0;

    public AdRequestThrottle() {
        this.store = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
    }

    /**
     * Updating the memory copy along with the store lets the next getCachedTime skip the store
     * read for up to 30 s after the saved time.
     */
    public void saveTimestamp(long value) {
        long currentTimeMillis = System.currentTimeMillis();
        this.store.putLong(StringDecoderFacade.decodeString(""), value);
        this.lastRefreshTime = value;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043581L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
    }

    public long getCacheTtl() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043581L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
        return CACHE_TTL_MS;
    }

    public long getCachedTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // The age is measured from the held timestamp rather than from the last read, so the store
        // is hit whenever that timestamp itself is over 30 s old.
        if (System.currentTimeMillis() - this.lastRefreshTime > 30000) {
            this.lastRefreshTime = this.store.getLong(StringDecoderFacade.decodeString(""));
        }
        long j = this.lastRefreshTime;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043581L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("");
            printStream.println(sb.toString());
        }
        return j;
    }
}
