// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: LogoutTipActivity, the notice that
// the account was signed out.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class LogoutTipActivity extends Activity {
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LogoutTipActivity.class));
    }

    public static void startLogoutTip(Activity activity) {
        show(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Signed out");
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
