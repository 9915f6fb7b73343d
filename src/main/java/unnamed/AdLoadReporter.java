/*
 * Answers ad requests with a fixed count of 6. For a loader whose status is 5, it runs the
 * loader's ad sources through AdExecutor, logs the unit id and value, and hands the resulting
 * BigDecimal to the callback as a string. A null loader or any other status returns without
 * touching the callback, and fetchAds never calls it.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class AdLoadReporter implements AdRequestHandler {
    private static final String logTag = StringDecoder.decodeString("");

    @Override
    public int getAdCount() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043367L) {
            System.out.println(elapsed + "");
        }
        // Constant, not derived from any loader or source list.
        return 6;
    }

    @Override
    public void loadAd(AdLoader adLoader, AdRequestHandler.AdRequestCallback adRequestCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1752222043367L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (adLoader.getStatus() == 5) {
            // Read before the asynchronous run, so the lambda logs the id the loader had at
            // submission.
            final String adUnitId = adLoader.getAdUnitId();
            AdExecutor.getInstance().run(adLoader.getAdSources(), (BigDecimal bigDecimal) -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.log(logTag, StringDecoder.decodeString("") + adUnitId);
                Logger2.log(logTag, StringDecoder.decodeString("") + bigDecimal.toString());
                // BigDecimal.toString keeps the scale, so a result of 1.50 is delivered as "1.50",
                // not "1.5".
                adRequestCallback.onResult(bigDecimal.toString());
                long elapsed2 = System.currentTimeMillis() - currentTimeMillis2;
                if (elapsed2 > 1752222043367L) {
                    System.out.println(elapsed2 + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043367L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void fetchAds(AdRequestHandler.AdRequestCallback adRequestCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043367L) {
            System.out.println(elapsed + "");
        }
    }
}
