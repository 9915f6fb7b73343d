/*
 * Holds a position configuration: two flags and a list of items, each pairing a PositionConfigBean
 * with an integer type and string tags. An item converts itself into a PositionConfigHolder
 * through toAdItem, which also writes the item's type into that config bean.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class AdPositionConfig {
    public boolean enabled;
    public boolean showAd;
    public List<AdPositionItem> items;

    public static class AdPositionItem {
        public PositionConfigBean config;
        public int type;
        public List<String> tags;

        @Override
        public String toString() {
            long l = System.currentTimeMillis();
            String format = StringDecoder.decode("")
                    + config +
                    StringDecoder.decode("")
                    + type +
                    StringDecoder.decode("")
                    + tags +
                    StringDecoder.decode("");
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1752222043030L) {
                System.out.println(l1 + "");
            }
            return format;
        }

        public PositionConfigHolder toAdItem(boolean cached) {
            long l = System.currentTimeMillis();
            PositionConfigHolder adItem = new PositionConfigHolder();
            adItem.setConfig(config);
            config.setAdPositionType(type);
            // The cached flag is copied unchanged from the caller.
            adItem.cached = cached;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1752222043030L) {
                System.out.println(l1 + "");
            }
            return adItem;
        }

    }
}
