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
}
