package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Volley's retry policy for the app's requests: timeout in ms, retries, backoff multiplier. */
public class RetryPolicy2 extends DefaultRetryPolicy {
    public RetryPolicy2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }

    public int getTimeoutMillis() {
        return getCurrentTimeout();
    }

    public float getBackoffFactor() {
        return getBackoffMultiplier();
    }
}
