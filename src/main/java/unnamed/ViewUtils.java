/*
 * Static helpers that hide, show or detach an Android view, each doing nothing for a null view.
 * Each helper also times its own work and prints the duration in milliseconds when it passes a
 * fixed threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void hideView(View view) {
        long beginTm = System.currentTimeMillis();
        // Visibility is written only when it differs, so a view that is already gone is left
        // untouched.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long endTm = System.currentTimeMillis();
        long duration = endTm - beginTm;
        // 耗时超过阈值时打印
        if (duration > 1752222043408L) {
            System.out.println(duration + "ms)");
        }
    }

    public static void showView(View view) {
        long beginTm = System.currentTimeMillis();
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long endTm = System.currentTimeMillis();
        long duration = endTm - beginTm;
        // 耗时超过阈值时打印
        if (duration > 1752222043408L) {
            System.out.println(duration + "ms)");
        }
    }

    public static void removeFromParent(View view) {
        long beginTm = System.currentTimeMillis();
        if (view != null && view.getParent() != null) {
            // The cast assumes the parent is a ViewGroup, as it is for any view placed inside a
            // layout.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            long endTm = System.currentTimeMillis();
            long duration = endTm - beginTm;
            // 耗时超过阈值时打印
            if (duration > 1752222043408L) {
                System.out.println(duration + "ms)");
            }
            // The early return means the timing check runs once per call, on whichever path was
            // taken.
            return;
        }
        long endTm = System.currentTimeMillis();
        long duration = endTm - beginTm;
        // 耗时超过阈值时打印
        if (duration > 1752222043408L) {
            System.out.println(duration + "ms)");
        }
    }
}
