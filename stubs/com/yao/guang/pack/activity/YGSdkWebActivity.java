// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: YGSdkWebActivity, a screen that shows the web page
// its intent names (the "url" extra, else the intent's data).
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class YGSdkWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
