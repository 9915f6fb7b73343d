/*
 * Wraps an AdLoader so that loaders can be sorted by eCPM, highest first, and printed as a summary
 * of their identifying fields. compareTo hands off to compareByEcpm. Each method times itself and
 * prints the elapsed milliseconds only when they pass a fixed threshold.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

// 广告加载器包装类
public class AdLoaderWrapper implements Comparable {
    public final AdLoader loader;

    public AdLoaderWrapper(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(Object other) {
        long startTime = System.currentTimeMillis();
        int result;
        // The cast throws ClassCastException when other is not an AdLoaderWrapper.
        result = compareByEcpm((AdLoaderWrapper) other);
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222043268L + 16){
            System.out.println( costTime + ""); // 发现异常代码耗时
        }
        return result;
    }

    public String toString() {
        long startTime = System.currentTimeMillis();
        String result;
        // Joins position id, ad type, source id, source type and priority with decoded separators,
        // then closes with "}".
        result = StringDecoder.decodeString("") + this.loader.getPositionId()
                + StringDecoder.decodeString("") + this.loader.getAdType()
                + StringDecoder.decodeString("") + this.loader.getSourceId()
                + StringDecoder.decodeString("") + this.loader.getSource().getSourceType()
                + StringDecoder.decodeString("") + this.loader.getPriority()
                + "}";
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222043268L + 16){
            System.out.println( costTime + ""); // 发现异常代码耗时
        }
        return result;
    }

    public int compareByEcpm(AdLoaderWrapper other) {
        long startTime = System.currentTimeMillis();
        int result;
        // Two wrappers around the same loader compare equal before any eCPM is read.
        if (this.loader == other.loader) {
            result = 0;
        } else {
            double ecpm = this.loader.getEcpm();
            double otherEcpm = other.loader.getEcpm();
            // The order is inverted so that higher eCPM comes first: 5.0 against 3.0 gives -1, so
            // an ascending sort puts the 5.0 loader ahead.
            if (ecpm > otherEcpm) {
                result = -1;
            } else if (ecpm < otherEcpm) {
                result = 1;
            } else {
                // When eCPM ties, hash codes give distinct loaders a consistent order; equal hash
                // codes still give 0.
                result = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if(costTime > 1752222043268L + 16){
            System.out.println( costTime + ""); // 发现异常代码耗时
        }
        return result;
    }
}
