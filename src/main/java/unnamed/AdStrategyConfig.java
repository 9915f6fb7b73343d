/*
 * Snapshots an ad loader's weight, placement, channel, priority and timing into one strategy
 * record, and collapses the loader's three type flags into a single int code. The first
 * constructor works out the expiry in milliseconds, choosing between the loader's own minutes and
 * a value from the global config store. The second constructor copies the identity fields and
 * takes type and priority from the caller. The predicates and getTypeName read the type code back.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

public class AdStrategyConfig {
    public static final int STATE_NONE = 0;
    public static final int STATE_PRIMARY = 1;
    public static final int STATE_SECONDARY = 2;
    public static final int STATE_TERTIARY = 3;
    public final double weight;
    public final String placementId;
    public final String channelName;
    public int adType;
    public final int priority;
    public long expireMillis;
    public long retryIntervalMillis;

    public AdStrategyConfig(AdLoader config) {
        this.weight = config.getWeight();
        this.placementId = config.getPlacementId();
        this.channelName = config.getChannelName();
        // The flags are checked in this order, so a loader that reports more than one type gets
        // the first match, and one that reports none gets STATE_NONE.
        if (config.isPrimaryType()) {
            this.adType = STATE_PRIMARY;
        } else if (config.isSecondaryType()) {
            this.adType = STATE_SECONDARY;
        } else if (config.isTertiaryType()) {
            this.adType = STATE_TERTIARY;
        } else {
            this.adType = STATE_NONE;
        }
        this.priority = config.getPriority();
        int expireTime;
        // The stored global value is used only when the loader opts in, the manager has it
        // enabled, and the store holds a config. Every other case falls back to the loader's
        // minutes. For example, 30 minutes becomes 1,800,000 ms.
        if (!config.useConfigExpireTime() || !AdConfigManager.getInstance().isExpireConfigEnabled()) {
            expireTime = config.getExpireMinutes();
        } else {
            if (AdConfigStore.getConfig() != null) {
                // The sessionId field of the stored config is read here as a minute count.
                expireTime = AdConfigStore.getConfig().sessionId;
            } else {
                expireTime = config.getExpireMinutes();
            }
        }
        this.expireMillis = TimeUnit.MINUTES.toMillis(expireTime);
        this.retryIntervalMillis = config.getRetryIntervalMillis();
    }

    /**
     * This constructor leaves expireMillis and retryIntervalMillis at 0, and the adType passed in
     * need not be one of the four constants.
     */
    public AdStrategyConfig(AdLoader strategy, int adType, int priority) {
        this.weight = strategy.getWeight();
        this.placementId = strategy.getPlacementId();
        this.channelName = strategy.getChannelName();
        this.adType = adType;
        this.priority = priority;
    }

    public boolean isPrimary() {
        return this.adType == STATE_PRIMARY;
    }

    public boolean isSecondary() {
        return this.adType == STATE_SECONDARY;
    }

    public boolean isTertiary() {
        return this.adType == STATE_TERTIARY;
    }

    public boolean isNone() {
        return this.adType == STATE_NONE;
    }

    public String getTypeName() {
        if (isPrimary()) {
            return StringDecoderFacade.decodeString("");
        } else {
            if (isSecondary()) {
                return StringDecoderFacade.decodeString("");
            } else {
                if (isTertiary()) {
                    return StringDecoderFacade.decodeString("");
                } else {
                    if (isNone()) {
                        return StringDecoderFacade.decodeString("");
                    } else {
                        // This branch is reached only for a code outside the four constants, which
                        // the public adType field or the second constructor allows.
                        return StringDecoderFacade.decodeString("");
                    }
                }
            }
        }
    }

    public long getExpireMillis() {
        return expireMillis;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }
}
