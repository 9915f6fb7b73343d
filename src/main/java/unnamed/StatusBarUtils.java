/*
 * A static facade that forwards each call one-to-one to StatusBarHelper and returns the helper's
 * result where there is one. It adds no logic of its own, so the effect of each method is whatever
 * its helper does, and some method names differ from the helper they call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class StatusBarUtils {

    /**
     * Forwards to StatusBarHelper.setLightStatusBarIcons; nothing else is done here.
     */
    public static void hideStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.setLightStatusBarIcons(activity);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Forwards to StatusBarHelper.setTransparentStatusBar; no window flags are touched in this
     * class itself.
     */
    public static void clearWindowFlags(Activity activity) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.setTransparentStatusBar(activity);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Forwards the context and view unchanged to adjustViewToStatusBarHeight.
     */
    public static void applyViewInsets(Context context, View view) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.adjustViewToStatusBarHeight(context, view);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Forwards the window to setFullScreenFlag.
     */
    public static void configureWindow(Window window) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.setFullScreenFlag(window);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Uses the getSafeStatusBarHeight variant of the helper.
     */
    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int height = StatusBarHelper.getSafeStatusBarHeight(resources);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
        return height;
    }

    /**
     * The isLight flag goes unchanged to setStatusBarAlpha.
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.setStatusBarAlpha(activity, isLight);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * Returns StatusBarHelper.getStatusBarHeight, the helper that getStatusBarHeight above does
     * not use.
     */
    public static int getNavigationBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int height = StatusBarHelper.getStatusBarHeight(resources);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
        return height;
    }

    /**
     * The activity must be non-null; both colours and the flag go unchanged to
     * applyStatusBarStyle.
     */
    public static void setStatusBarStyle(@NonNull Activity activity, boolean isLight, int lightColor, int darkColor) {
        long startTime = System.currentTimeMillis();
        StatusBarHelper.applyStatusBarStyle(activity, isLight, lightColor, darkColor);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043416L) {
            System.out.println(duration + "ms)");
        }
    }
}
