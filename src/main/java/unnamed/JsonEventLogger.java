/*
 * Builds a JSONObject of event fields and passes it to EventReporter7.sendRawEvent under a key
 * from StringDecoderFacade.decodeString. Each method makes a fresh object per call, so calls share
 * no state. Each method also times itself with System.currentTimeMillis and prints the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEventLogger {

    // 上报事件，包含三个值
    public static void reportEvent(String eventName, String reward, long amount) {
        long __t = System.currentTimeMillis();
        JSONObject jsonObj = new JSONObject();
        try {
            // If a put throws JSONException, the puts after it are skipped and the stack trace is
            // printed. The partly filled object is still sent below.
            jsonObj.put(StringDecoderFacade.decodeString(""), eventName);
            jsonObj.put(StringDecoderFacade.decodeString(""), amount);
            jsonObj.put(StringDecoderFacade.decodeString(""), reward);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter7.sendRawEvent(StringDecoderFacade.decodeString(""), jsonObj);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043576L) System.out.println(__elapsed + "");
    }

    public static void reportEmptyEvent() {
        long __t = System.currentTimeMillis();
        JSONObject jsonObj = new JSONObject();
        // The object stays empty, so this event is sent with no fields at all.
        EventReporter7.sendRawEvent(StringDecoderFacade.decodeString(""), jsonObj);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043576L) System.out.println(__elapsed + "");
    }

    /**
     * 上报多个属性
     * @param booleanProps 布尔类型属性的键值对
     * @param stringProps 字符串类型属性的键值对
     */
    public static void reportProperties(Map<String, Boolean> booleanProps, Map<String, String> stringProps) {
        long __t = System.currentTimeMillis();
        JSONObject jsonObj = new JSONObject();

        // 处理布尔类型属性
        try {
            // Both maps must be non-null. A null map throws NullPointerException from entrySet,
            // and the JSONException catch does not handle it.
            for (Map.Entry<String, Boolean> entry : booleanProps.entrySet()) {
                String key = entry.getKey();
                // Unboxing a null Boolean throws NullPointerException here, so every value in
                // booleanProps must be non-null.
                boolean value = entry.getValue();
                // Keys from both loops get the same decoded prefix. A boolean entry and a string
                // entry with the same key therefore land on one JSON key, and the string value,
                // written later, wins.
                jsonObj.put(StringDecoderFacade.decodeString("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 处理字符串类型属性
        try {
            for (Map.Entry<String, String> entry : stringProps.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                jsonObj.put(StringDecoderFacade.decodeString("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 上报事件
        EventReporter7.sendRawEvent(StringDecoderFacade.decodeString(""), jsonObj);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043576L) System.out.println(__elapsed + "");
    }
}
