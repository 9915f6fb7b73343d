/*
 * Caps how many requests for one decoded unit are pending or recently finished within a sliding
 * time window. logEvent records a key as pending, and logFailure moves a pending key into a
 * timestamped history. submitRequest counts the history still inside the window plus the pending
 * keys against maxRequests, and rejects with 6 once the cap is reached. Nothing is counted or
 * limited until configure turns the limiter on with a positive window and maximum.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimiter implements AdEventSink {
    /**
     * Zero by default, so the limiter stays off until configure sets both values above zero.
     */
    private int windowSeconds = 0;
    private int maxRequests = 0;
    /**
     * Pending keys. Because this is a Set, logging the same key twice still counts it once.
     */
    private Set sentKeys = new HashSet();
    /**
     * elapsedRealtime values in the order they were added, so the oldest is always at the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    private boolean enabled = false;

    // Drops completion timestamps that have fallen out of the time window.
    private void evictExpired() {
        long start=System.currentTimeMillis();
        Long oldest = timestamps.peekFirst();
        // The loop can stop at the first entry still inside the window because entries are in time
        // order. For a 10-second window, an entry 12 s old is removed and one 8 s old ends the
        // loop. An entry exactly 10000 ms old is also removed, since the test is >=.
        while (oldest != null && (SystemClock.elapsedRealtime() - oldest) >= (windowSeconds * 1000)) {
            timestamps.poll();
            oldest = timestamps.peekFirst();
        }
        long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");
    }

    private String buildKey(String unitId, String requestId) {
        long start=System.currentTimeMillis();
        // The callers pass eventName and unitId here, joined by a decoded separator.
        String r = unitId + StringDecoderFacade.decodeString("") + requestId;
        long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");return r;
    }

    @Override
    public int submitRequest(String eventName, String unitId, String requestId, boolean isPreload, boolean isFromExecutor) {
        long start=System.currentTimeMillis();
        // While disabled, every request is allowed with 0.
        if (!enabled) {
            long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");
            return 0;
        }
        // Only the one decoded unit is limited; requests for any other unit always get 0.
        if (!StringDecoderFacade.decodeString("").equals(unitId)) {
            long l1=System.currentTimeMillis()-start;if(l1>1752222043197L)System.out.println(l1+"");
            return 0;
        }
        // Preloads pass with 0 and are not checked against the cap.
        if (isPreload) {
            long l2=System.currentTimeMillis()-start;if(l2>1752222043197L)System.out.println(l2+"");
            return 0;
        }
        // Expired entries are removed first so that stale completions do not count toward the
        // total.
        evictExpired();
        // For example, with maxRequests 3, two timestamps inside the window plus one pending key
        // give a total of 3. Since 3 >= 3, the request is rejected with 6.
        int total = timestamps.size() + sentKeys.size();
        // The same message, holding both counts, is logged on both the reject path and the allow
        // path; the reject path adds one more decoded piece first.
        StringBuffer sb = new StringBuffer(StringDecoderFacade.decodeString(""));
        sb.append(eventName);
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(timestamps.size());
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(sentKeys.size());
        sb.append(StringDecoderFacade.decodeString(""));
        // Limit reached: report it and reject with code 6.
        if (total >= maxRequests) {
            sb.append(StringDecoderFacade.decodeString(""));
            AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), sb.toString());
            long l3=System.currentTimeMillis()-start;if(l3>1752222043197L)System.out.println(l3+"");
            return 6;
        }
        AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), sb.toString());
        long l4=System.currentTimeMillis()-start;if(l4>1752222043197L)System.out.println(l4+"");
        return 0;
    }

    public void configure(int windowSeconds, int maxRequests) {
        long start=System.currentTimeMillis();
        this.windowSeconds = windowSeconds;
        this.maxRequests = maxRequests;
        // For example, configure(0, 5) turns the limiter off, but the keys and timestamps already
        // held are kept and count again once it is turned back on.
        this.enabled = windowSeconds > 0 && maxRequests > 0;
        AdEventDispatcher.getInstance().logEvent(StringDecoderFacade.decodeString(""), new StringBuilder()
                .append(StringDecoderFacade.decodeString("")).append(windowSeconds)
                .append(StringDecoderFacade.decodeString("")).append(maxRequests)
                .append(StringDecoderFacade.decodeString(""))
                .append(StringDecoderFacade.decodeString(enabled ? "" : ""))
                .append(StringDecoderFacade.decodeString(""))
                .toString());
        long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");
    }

    @Override
    public void logEvent(String eventName, String unitId, String requestId) {
        long start=System.currentTimeMillis();
        if (!enabled) {
            long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");
            return;
        }
        // Unlike submitRequest, this method checks requestId against the decoded constant; the key
        // is then built from eventName and unitId.
        if (!StringDecoderFacade.decodeString("").equals(requestId)) {
            long l1=System.currentTimeMillis()-start;if(l1>1752222043197L)System.out.println(l1+"");
            return;
        }
        String key = buildKey(eventName, unitId);
        sentKeys.add(key);
        long l2=System.currentTimeMillis()-start;if(l2>1752222043197L)System.out.println(l2+"");
    }

    @Override
    public void logFailure(String eventName, String unitId, String requestId, int code, String info) {
        long start=System.currentTimeMillis();
        if (!enabled) {
            long l0=System.currentTimeMillis()-start;if(l0>1752222043197L)System.out.println(l0+"");
            return;
        }
        if (!StringDecoderFacade.decodeString("").equals(requestId)) {
            long l1=System.currentTimeMillis()-start;if(l1>1752222043197L)System.out.println(l1+"");
            return;
        }
        String key = buildKey(eventName, unitId);
        // Only a key that logEvent recorded earlier becomes a timestamp. An unknown key is
        // ignored, and a second call for the same key adds nothing, because remove has already
        // failed.
        if (sentKeys.remove(key)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        long l2=System.currentTimeMillis()-start;if(l2>1752222043197L)System.out.println(l2+"");
    }
}
