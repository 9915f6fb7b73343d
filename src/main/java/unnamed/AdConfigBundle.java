/*
 * Reads an ad's type, title, URL, display type and ratio from an Android Bundle once, at
 * construction, and exposes them through read-only getters.
 */
package unnamed;

import android.os.Bundle;

public class AdConfigBundle {

    private int adType;
    private String title;
    private String url;
    private int displayType;
    private float ratio;

    /**
     * Each key comes from StringDecoder.decode. Absent keys fall back to Bundle defaults (0, null
     * or 0f), so a missing entry never throws. A null bundle fails on the first read.
     */
    public AdConfigBundle(Bundle bundle) {
        adType = bundle.getInt(StringDecoder.decode(""));
        title = bundle.getString(StringDecoder.decode(""));
        url = bundle.getString(StringDecoder.decode(""));
        displayType = bundle.getInt(StringDecoder.decode(""));
        ratio = bundle.getFloat(StringDecoder.decode(""));
    }

    public int getDisplayType() {
        return  displayType;
    }

    public int getAdType() {
        return adType;
    }

    public float getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

}
