/*
 * Holds one ad-app click: the package name and the click time in epoch milliseconds, with Gson
 * field names for serialization, plus a free-form label. It decides whether the click is older
 * than three days. Each method times its own body and prints only when the elapsed time passes a
 * fixed threshold, so the timing never changes what the method returns.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AppClickRecord {

    /**
     * Serialized under this JSON key, which differs from the field name.
     */
    @SerializedName("adAppPackageName")
    private String packageName;

    @SerializedName("clickTime")
    private long clickTime;

    /**
     * Has no SerializedName, so Gson reads and writes it under its own field name.
     */
    private String label;

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        final StringBuilder sb = new StringBuilder("");
        // A null package name prints as "null" through StringBuilder.append.
        sb.append(StringDecoder.decodeString("")).append(packageName).append('\'');
        sb.append(StringDecoder.decodeString("")).append(clickTime);
        sb.append('}');
        String result = sb.toString();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getPackageName() {
        long startTime = System.currentTimeMillis();
        String mpackageName = packageName;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
        return mpackageName;
    }

    /**
     * 设置点击时间
     */
    public void setClickTime(long clickTime) {
        long startTime = System.currentTimeMillis();
        {
            this.clickTime = clickTime;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
    }

    /**
     * 是否过期
     */
    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        boolean mb;
        {
            // Three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. That fits in an int, so the
            // int product does not overflow.
            long duration = 3 * 24 * 60 * 60 * 1000;
            // The bound is inclusive: a click exactly 259,200,000 ms old counts as expired, and an
            // unset click time of 0 counts as expired too.
            mb = System.currentTimeMillis() - clickTime >= duration;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
        return mb;
    }

    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String mlabel = label;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
        return mlabel;
    }

    public void setLabel(String label) {
        long startTime = System.currentTimeMillis();
        {
            this.label = label;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
    }

    public long getClickTime() {
        long startTime = System.currentTimeMillis();
        long mclickTime = clickTime;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
        return mclickTime;
    }

    public void setPackageName(String packageName) {
        long startTime = System.currentTimeMillis();
        {
            this.packageName = packageName;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043193l) {
            System.out.println(duration + "");
        }
    }
}
