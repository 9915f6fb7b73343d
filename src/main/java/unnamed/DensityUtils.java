package unnamed;

import android.content.res.Resources;

/** dp to pixels on the display's metrics, and the float roundings the image code uses. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static int floorToInt(float value) {
        return (int) Math.floor(value);
    }
}
