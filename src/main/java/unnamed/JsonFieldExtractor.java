/*
 * Implements ReflectInvoker to pull a JSONObject out of an object's fields by reflection. accepts
 * filters classes by canonical name. invoke scans only the fields declared directly on the given
 * class, not inherited ones, and returns the first field typed exactly JSONObject whose value on
 * the instance holds at least one of jsonKeys. If no field qualifies, invoke returns null.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonFieldExtractor implements ReflectInvoker {

    /**
     * A JSONObject value qualifies if it has any one of these keys.
     */
    private static final String[] jsonKeys = {StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")};
    private static final Class<?> jsonObjectClass = JSONObject.class;
    /**
     * In accepts, a canonical name starting with one of these is rejected, unless it already
     * matched excludedNames.
     */
    private static final String[] excludedPrefixes = {StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")};
    /**
     * In accepts, a canonical name containing any of these is accepted at once, before the prefix
     * check runs.
     */
    private static final String[] excludedNames = {StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")};

    /**
     * Returns null for a null or empty array, or when no field qualifies. The first qualifying
     * field wins, and fields whose value lacks every key are skipped.
     */
    private JSONObject findJsonFieldValue(Field[] fields, Object instance) throws Exception {
        long startTime = System.currentTimeMillis();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // The == comparison matches only fields declared as JSONObject itself, not
                // subclasses or Object-typed fields holding a JSONObject.
                if (field.getType() == jsonObjectClass) {
                    // Needed so that private fields can be read; the field name is logged before
                    // its value is read.
                    field.setAccessible(true);
                    logMessage(StringDecoderFacade.decodeString("") + field.getName());
                    JSONObject fieldValue = (JSONObject) field.get(instance);
                    // hasJsonKey returns false for a null field value, so unset fields are skipped
                    // rather than returned.
                    if (hasJsonKey(fieldValue)) {
                        long endTime = System.currentTimeMillis();
                        long elapsedTime = endTime - startTime;
                        if (elapsedTime > 1752222043380L) {
                            System.out.println(elapsedTime + "");
                        }
                        return fieldValue;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1752222043380L) {
            System.out.println(elapsedTime + "");
        }
        return null;
    }
    /**
     * A key mapped to an explicit JSON null still counts, because opt returns JSONObject.NULL for
     * it rather than null.
     */
    private boolean hasJsonKey(JSONObject json) {
        long startTime = System.currentTimeMillis();
        boolean hasKey = false;
        if (json != null) {
            for (String key : jsonKeys) {
                // The loop breaks at the first key found, so later keys are not checked.
                hasKey |= json.opt(key) != null;
                if (hasKey) {
                    break;
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1752222043380L) {
            System.out.println(elapsedTime + "");
        }
        return hasKey;
    }
    private void logMessage(String message) {
        long startTime = System.currentTimeMillis();
        ProcessorDispatcher.logMessage(message);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1752222043380L) {
            System.out.println(elapsedTime + "");
        }
    }
    @Override
    public Object invoke(Object instance, Class clazz) throws Exception {
        long startTime = System.currentTimeMillis();
        Object result = extractJsonFromClass(instance, clazz);
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1752222043380L) {
            System.out.println(elapsedTime + "");
        }
        return result;
    }
    /**
     * Reads the fields of clazz against instance; for non-static fields, instance must be an
     * object of that class. The class name is logged only when a match is found.
     */
    public JSONObject extractJsonFromClass(Object instance, Class<?> clazz) throws Exception {
        long startTime = System.currentTimeMillis();
        Field[] declaredFields = clazz.getDeclaredFields();
        JSONObject jsonObject = findJsonFieldValue(declaredFields, instance);
        if (jsonObject != null) {
            logMessage(StringDecoderFacade.decodeString("") + clazz.getCanonicalName() + StringDecoderFacade.decodeString(""));
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1752222043380L) {
                System.out.println(elapsedTime + "");
            }
            return jsonObject;
        } else {
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1752222043380L) {
                System.out.println(elapsedTime + "");
            }
            return null;
        }
    }
    @Override
    public boolean accepts(Class className) {
        long startTime = System.currentTimeMillis();
        String canonicalName = className.getCanonicalName();
        if (TextUtils.isEmpty(canonicalName)) {
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            if (elapsedTime > 1752222043380L) {
                System.out.println(elapsedTime + "");
            }
            return true;
        }
        for (String excludedName : excludedNames) {
            if (canonicalName.contains(excludedName)) {
                long endTime = System.currentTimeMillis();
                long elapsedTime = endTime - startTime;
                if (elapsedTime > 1752222043380L) {
                    System.out.println(elapsedTime + "");
                }
                return true;
            }
        }
        for (String prefix : excludedPrefixes) {
            if (canonicalName.startsWith(prefix)) {
                long endTime = System.currentTimeMillis();
                long elapsedTime = endTime - startTime;
                if (elapsedTime > 1752222043380L) {
                    System.out.println(elapsedTime + "");
                }
                return false;
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsedTime = endTime - startTime;
        if (elapsedTime > 1752222043380L) {
            System.out.println(elapsedTime + "");
        }
        return true;
    }
}
