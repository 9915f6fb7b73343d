package unnamed;

import java.math.BigDecimal;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its ad earnings: nothing is earned in this build. */
public final class AdExecutor {
    private static final AdExecutor INSTANCE = new AdExecutor();

    private AdExecutor() {
    }

    public static AdExecutor getInstance() {
        return INSTANCE;
    }

    public BigDecimal getBalance() {
        return BigDecimal.ZERO;
    }

    /** Gets the revenue of an ad at a cpm: a thousandth of it, at once. */
    public void execute(double cpm, RevenueCallback callback) {
        if (callback != null) callback.onRevenue(BigDecimal.valueOf(cpm).divide(BigDecimal.valueOf(1000)));
    }

    /** Gets what the ad sources earned: nothing is earned in this build. */
    public void run(Object adSources, RevenueCallback callback) {
        if (callback != null) callback.onRevenue(BigDecimal.ZERO);
    }

    /** Gets a revenue. */
    public interface RevenueCallback {
        void onRevenue(BigDecimal revenue);
    }
}
