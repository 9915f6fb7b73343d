// Stand-in for the JCore Android SDK under JPush (not served by any registry): keeps its settings.
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {
    private static boolean lbsEnabled = true;

    private JCoreInterface() {
    }

    public static void setImLBSEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }
}
