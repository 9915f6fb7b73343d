// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: PermissionTipDialog, a dialog that
// explains a permission and runs one action for "go" and another for "cancel".
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

public class PermissionTipDialog {
    private final Activity activity;

    public PermissionTipDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, Runnable onGo, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (d, w) -> onGo.run())
                .setNegativeButton("Cancel", (d, w) -> onCancel.run())
                .show();
    }
}
