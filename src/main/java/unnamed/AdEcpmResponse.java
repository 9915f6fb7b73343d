/*
 * Models a JSON response carrying two lists of eCPM records, with each field bound to its JSON key
 * through fastjson's @JSONField. AdEcpmItem records are ordered by adPlatform, then codeId, then
 * newest execTime first. SeriesEcpmItem records are ordered by adType, then newest execTime first.
 * In both types, compareTo casts its Object argument and hands off to compareWith, which holds the
 * real ordering. Each method also times itself and prints the elapsed milliseconds only when they
 * exceed a fixed constant.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdEcpmResponse {

    /**
     * Implements the raw Comparable, so compareTo accepts any Object; passing anything other than
     * an AdEcpmItem throws ClassCastException at the cast.
     */
    public static class AdEcpmItem implements Comparable {

        @JSONField(name = "adPlatform")
        public String adPlatform;

        @JSONField(name = "codeId")
        public String codeId;

        /**
         * Kept as a String and not parsed here, so ecpm plays no part in the ordering.
         */
        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(Object another) {
            long e = System.currentTimeMillis();
            int result = compareWith((AdEcpmItem) another);
            long f = System.currentTimeMillis();
            if(f - e > 1752222043032L){
                System.out.println(f - e + "ms)");
            }
            return result;
        }

        /**
         * Sorts adPlatform and codeId ascending in String order, then execTime descending. For
         * example, with equal platform and code, execTime 200 against 100 gives Long.compare(100,
         * 200) = -1, so the 200 record sorts first. A null adPlatform or codeId on either side
         * throws NullPointerException once that field is reached, either from equals or from
         * compareTo(null).
         */
        public int compareWith(AdEcpmItem another) {
            long e = System.currentTimeMillis();
            // The identity shortcut returns 0 without reading any field, so an item compared with
            // itself never reaches the null-sensitive calls.
            if (this == another) {
                long f = System.currentTimeMillis();
                if(f - e > 1752222043032L){
                    System.out.println(f - e + "ms)");
                }
                return 0;
            }

            // The equals test only decides whether to fall through to the next key; when the
            // values differ, compareTo supplies the sign.
            if (!this.adPlatform.equals(another.adPlatform)) {
                long f = System.currentTimeMillis();
                if(f - e > 1752222043032L){
                    System.out.println(f - e + "ms)");
                }
                return this.adPlatform.compareTo(another.adPlatform);
            }

            if (!this.codeId.equals(another.codeId)) {
                long f = System.currentTimeMillis();
                if(f - e > 1752222043032L){
                    System.out.println(f - e + "ms)");
                }
                return this.codeId.compareTo(another.codeId);
            }

            // 按执行时间倒序
            int result = Long.compare(another.execTime, this.execTime);
            long f = System.currentTimeMillis();
            if(f - e > 1752222043032L){
                System.out.println(f - e + "ms)");
            }
            return result;
        }
    }

    /**
     * Compared with the same raw-Comparable cast as AdEcpmItem, so mixing the two item types in
     * one sort throws ClassCastException.
     */
    public static class SeriesEcpmItem implements Comparable {

        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(Object another) {
            long e = System.currentTimeMillis();
            int result = compareWith((SeriesEcpmItem) another);
            long f = System.currentTimeMillis();
            if(f - e > 1752222043033L){
                System.out.println(f - e + "ms)");
            }
            return result;
        }

        /**
         * Orders by adType ascending, using Integer.compare so the result cannot overflow, then by
         * execTime descending. For example, adType 2 against 5 returns -1, so type 2 comes first;
         * equal types with execTime 50 and 80 put 80 first.
         */
        public int compareWith(SeriesEcpmItem another) {
            long e = System.currentTimeMillis();
            if (this == another) {
                long f = System.currentTimeMillis();
                if(f - e > 1752222043033L){
                    System.out.println(f - e + "ms)");
                }
                return 0;
            }

            if (this.adType != another.adType) {
                long f = System.currentTimeMillis();
                if(f - e > 1752222043033L){
                    System.out.println(f - e + "ms)");
                }
                return Integer.compare(this.adType, another.adType);
            }

            // 按执行时间倒序
            int result = Long.compare(another.execTime, this.execTime);
            long f = System.currentTimeMillis();
            if(f - e > 1752222043033L){
                System.out.println(f - e + "ms)");
            }
            return result;
        }
    }

    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    /**
     * The JSON key "adIdEcpmList" differs from the Java field name; if the key is absent from the
     * JSON, the field keeps its default null.
     */
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpmItem> adEcpmList;
}
