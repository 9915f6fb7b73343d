// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: HandleDoLaunch, the last handler of a
// launch request: it opens the activity the request names by class, if the app has it.
package com.yao.guang.adcore.core.launch;

import android.content.Context;
import android.content.Intent;

public class HandleDoLaunch {
    public static boolean launch(Context context, String target) {
        if (target == null || target.isEmpty()) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
