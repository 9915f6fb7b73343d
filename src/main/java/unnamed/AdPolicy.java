package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The app's ad policy. In test mode MainApplication hands it a {@link Callback} (whether the policy is on, whether
 * ads are blocked); the ad pool asks it whether a loader's ad is still within its valid time and whether a loader
 * is active.
 */
public final class AdPolicy {

    public interface Callback {
        boolean isEnabled();

        boolean isBlocked();
    }

    private static Callback callback;

    private AdPolicy() {
    }

    public static void setCallback(Callback c) {
        callback = c;
    }

    public static boolean isEnabled() {
        return callback != null && callback.isEnabled();
    }

    public static boolean isBlocked() {
        return callback != null && callback.isBlocked();
    }

    /** The loader's ad is still usable: not marked expired and, when it has an expiry time, not past it. */
    public static boolean isLoadTimeValid(AdLoader loader) {
        if (loader == null || loader.isExpired()) {
            return false;
        }
        long expireTime = loader.getExpireTime();
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }

    public static boolean isActive(AdLoader loader) {
        return loader != null && loader.isActive();
    }
}
