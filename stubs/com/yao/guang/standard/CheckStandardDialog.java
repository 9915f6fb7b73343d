// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: CheckStandardDialog, a dialog that
// shows the result of the standard check.
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String report) {
        new AlertDialog.Builder(activity).setMessage(report).setPositiveButton("OK", null).show();
    }
}
