// Stand-in for the Alipay SDK's sign-in (com.alipay.sdk, not served by any registry). No account can sign
// in here: every request answers that the user cancelled it (resultStatus 6001), so nobody is signed in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "sign-in not available");
        return result;
    }
}
