/*
 * Stand-in for AndroidAutoSize's AutoSizeUtils (me.jessyan:autosize, not served by the registry):
 * the dp/sp to pixel conversions the app calls, on the display's own metrics.
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
