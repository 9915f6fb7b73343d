package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yao.guang.adcore.core.launch.HandleDoLaunch;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchRouter {

    private static Method sPrimaryLaunchMethod;

    private static Method sFallbackLaunchMethod;

    // 通过反射查找可选的启动方法，找不到时保持为 null
    static {
        try {
            Class c = Class.forName(EncryptStrings.DecryptString(""));
            sPrimaryLaunchMethod = c.getMethod(EncryptStrings.DecryptString(""), Context.class, String.class);
        } catch (Exception e) {
        }

        try {
            Class c = Class.forName(EncryptStrings.DecryptString(""));
            sFallbackLaunchMethod = c.getMethod(EncryptStrings.DecryptString(""), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    /**
     * 把 JSON 中的一个字段写入 Intent 的 extra
     */
    public static void putJsonExtra(
            Intent intent,
            JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        if (intent != null && jsonObject != null) {
            intent.putExtra(
                    EncryptStrings.DecryptString(""),
                    jsonObject.optString(EncryptStrings.DecryptString("")));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043371L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 把字符串和 JSON 参数组装成一个 JSON 字符串
     */
    public static String buildPayload(String action, String arg) {
        long startTime = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put(EncryptStrings.DecryptString(""), action);
            jSONObject.put(EncryptStrings.DecryptString(""), new JSONObject(arg));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String payload = jSONObject.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043371L) {
            System.out.println(elapsed + "");
        }
        return payload;
    }

    /**
     * 先处理参数中的配置，再依次尝试反射得到的启动方法，都未处理时交给 HandleDoLaunch
     */
    public static void dispatchLaunch(Context context, String extra) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject extras = new JSONObject(extra).optJSONObject(EncryptStrings.DecryptString(""));

            if (extras != null) {
                String channel = extras.optString(EncryptStrings.DecryptString(""));
                if (!TextUtils.isEmpty(channel)) {
                    AppCore.setChannel(channel);
                }
                EventReporter5.setPendingTag(extras.optString(EncryptStrings.DecryptString("")));
                if (extras.optBoolean(EncryptStrings.DecryptString(""), false) && AppCore.getAppConfig() != null && AppCore.getAppConfig().getTargetActivity() != null) {
                    Intent intent = new Intent(context, AppCore.getAppConfig().getTargetActivity());
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
        }

        boolean handled;
        try {
            Method method = sPrimaryLaunchMethod;
            if (method != null) {
                handled = (Boolean) method.invoke(null, context, extra);
            } else {
                handled = false;
            }
        } catch (Exception e) {
            handled = false;
        }
        if (!handled) {
            try {
                Method method = sFallbackLaunchMethod;
                if (method != null) {
                    handled = (Boolean) method.invoke(null, context, extra);
                }
            } catch (Exception e) {
            }
        }
        if (!handled) {
            HandleDoLaunch.launch(context, extra);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043371L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * value 非空时写入 Intent，optionalValue 非空时一并写入
     */
    public static void putStringExtras(Intent intent, String value, String optionalValue) {
        long startTime = System.currentTimeMillis();
        if (intent != null && !TextUtils.isEmpty(value)) {
            intent.putExtra(EncryptStrings.DecryptString(""), value);
            if (!TextUtils.isEmpty(optionalValue)) {
                intent.putExtra(EncryptStrings.DecryptString(""), optionalValue);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043371L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043371L) {
            System.out.println(elapsed + "");
        }
    }
}
