// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: PermissionTipActivity, with the event
// that asks for a permission tip.
package com.yao.guang.pack.activity;

import android.app.Activity;

public class PermissionTipActivity extends Activity {
    public static class PermissionTipEvent {
    }
}
