/*
 * Orders ad loaders by eCPM, passing the two prices to the inherited compare2.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

public class AdLoaderPriceComparator extends DoubleComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader adLoader1, AdLoader adLoader2) {
        return compareLoaders(adLoader1, adLoader2);
    }

    public int compareLoaders(AdLoader adLoader1, AdLoader adLoader2) {
        // A null loader is priced -1.0; the same reference twice, including two nulls, returns 0
        // without comparing.
        double price1 = adLoader1 != null ? adLoader1.getEcpm() : -1.0d;
        double price2 = adLoader2 != null ? adLoader2.getEcpm() : -1.0d;
        return adLoader1 != adLoader2 ? compare2(price1, price2) : 0;
    }
}
