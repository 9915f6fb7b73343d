/*
 * Decrypts JSON objects whose values are ciphertext strings, using one private key shared by every
 * call. decryptAndReport swaps each non-empty value for the decrypted JSON object and logs the
 * whole result. parseStringMap instead decrypts each value, pulls four named string fields out of
 * it with parseStringList, and maps the outer key to that list. Every method times itself and
 * prints only past a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CipherJsonUtil {

    /**
     * Resolved once when the class loads and passed to every decrypt call.
     */
    private static final String privateKey = StringDecoder.decodeString("");

    public static String decrypt(String strJson){
        long timeMethodStart = System.currentTimeMillis();
        // The result is returned as given, with no empty or null check here; callers test it
        // themselves.
        String strDecode = ConvertR.decryptByPrivate(strJson, privateKey);
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); }
        return strDecode;
    }

    /**
     * 解密后输出日志
     */
    public static void decryptAndReport(String srcString){
        long timeMethodStart = System.currentTimeMillis();
        // Returns without logging anything while AppCore is not ready.
        if (!AppCore.isReady()) { long timeMethodDuration = System.currentTimeMillis() - timeMethodStart; if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); } return; }
        if (TextUtils.isEmpty(srcString)){
            // A null or empty source is logged as an error and nothing is decrypted.
            LogUtils.logError(null, StringDecoder.decodeString(""));
            long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
            if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); }
            return;
        }
        JSONObject srcObject;
        try {
            srcObject = new JSONObject(srcString);
            Iterator<String> iterator = srcObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                String val = srcObject.optString(key);
                // Values that optString reports as empty are left untouched in the object.
                if (!TextUtils.isEmpty(val)) {
                    String decrypt = decrypt(val);
                    // Each decrypted text must itself parse as a JSON object. Putting on a key
                    // that already exists changes its value without adding keys, so the key
                    // iteration carries on over the same set.
                    srcObject.put(key, new JSONObject(decrypt));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One bad value throws away all the values already decrypted: the log then shows an
            // empty object "{}" rather than partial output.
            srcObject = new JSONObject();
        }
        String jsonStr = srcObject.toString();
        LogUtils.info(null, StringDecoder.decodeString("") + jsonStr);
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); }
    }

    // 取出四个字段组成列表
    private static List<String> parseStringList(String srcJsonStr){
        // Returns four entries in fixed order, using "" for any absent field. If the text is not
        // valid JSON it returns an empty list rather than null.
        long timeMethodStart = System.currentTimeMillis();
        List<String> statList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(srcJsonStr);
            String liveResult = object.optString(StringDecoder.decodeString(""), "");
            String liveWhiteList = object.optString(StringDecoder.decodeString(""), "");
            String sceneList = object.optString(StringDecoder.decodeString(""), "");
            String strategyId = object.optString(StringDecoder.decodeString(""), "");
            // Only the order identifies each entry, because the list holds no keys.
            statList.add(liveResult);
            statList.add(liveWhiteList);
            statList.add(sceneList);
            statList.add(strategyId);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); }
        return statList;
    }

    /**
     * 直接将json解密并转成map
     */
    public static Map<String, List<String>> parseStringMap(String srcJsonStr){
        long timeMethodStart2 = System.currentTimeMillis();
        Map<String, List<String>> map = new HashMap<>();
        // A null or empty source returns a new empty map.
        if (TextUtils.isEmpty(srcJsonStr)){long timeMethodDuration1 = System.currentTimeMillis() - timeMethodStart2;if (timeMethodDuration1 > 1752222043186L) { System.out.println(timeMethodDuration1 + ""); }return map;}
        try {
            // Only this parse can throw JSONException here: parseStringList catches its own, and
            // optString does not throw. An invalid outer string therefore yields an empty map. For
            // example, {"k1":"<cipher>","k2":""} maps k1 to four strings and k2 to [].
            JSONObject object = new JSONObject(srcJsonStr);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                String val = object.optString(key);
                // A fresh list per key, so entries never share a list.
                List<String> subList = new ArrayList<>();
                if (!TextUtils.isEmpty(val)) {
                    String decrypt = decrypt(val);
                    if (!TextUtils.isEmpty(decrypt)) {
                        List<String> strings = CipherJsonUtil.parseStringList(decrypt);
                        subList.addAll(strings);
                    }
                }
                map.put(key, subList);// 即使列表为空也放入
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart2;
        if (timeMethodDuration > 1752222043186L) { System.out.println(timeMethodDuration + ""); }
        return map;
    }


}
