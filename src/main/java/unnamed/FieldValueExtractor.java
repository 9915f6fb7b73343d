package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

/**
 * 反射字段值提取器
 * <p>
 * 遍历对象的字段，查找并返回第一个目标类型的非空字段值
 */
public class FieldValueExtractor implements ReflectInvoker<Object> {

    private static Class<?> targetClass;

    private static final String[] extraKeywords = {StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")};
    // 类名包含其一时返回true
    private static final String[] excludedKeywords = {StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("")};
    // 类名以其一开头时返回false
    private static final String[] excludedPrefixes = {StringDecoderFacade.decodeString("")};

    static {
        try {
            targetClass = Class.forName(StringDecoderFacade.decodeString(""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ProcessorDispatcher.logMessage(e.getMessage());
        }
    }

    /**
     * 判断对象是否为目标类实例
     *
     * @param obj 待验证对象
     * @return 验证通过的对象，否则返回null
     * @throws Exception 访问异常
     */
    private Object matchTargetInstance(Object obj) throws Exception {
        if (obj != null && obj.getClass() == targetClass && isNotNull(obj)) {
            return obj;
        }

        return null;
    }

    /**
     * 判断对象是否为集合类型
     *
     * @param clazz 类类型
     * @return 是否为集合类
     */
    private boolean isCollectionClass(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    /**
     * 判断对象是否非空
     *
     * @param obj 对象
     * @return 非空返回true，否则false
     */
    private boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * 在字段数组中查找目标类型的非空字段值
     *
     * @param fields 字段数组
     * @param invokee 被读取字段的对象
     * @return 找到的字段值，未找到返回null
     * @throws Exception 字段访问异常
     */
    private Object findTypedFieldValue(Field[] fields, Object invokee) throws Exception {
        if (fields == null || fields.length <= 0) {
            return null;
        }

        for (Field field : fields) {
            if (field.getType() == targetClass) {
                field.setAccessible(true);

                // 记录正在检查的字段
                String logMsg = StringDecoderFacade.decodeString("") + field.getName();
                logMessage(logMsg);

                Object fieldValue = field.get(invokee);
                if (isNotNull(fieldValue)) {
                    return fieldValue;
                }
            }
        }

        return null;
    }


    private void logMessage(String s) {
        ProcessorDispatcher.logMessage(s);
    }

    @Override
    public Object invoke(Object invokee, Class<?> objectType) throws Exception {
        if (isCollectionClass(objectType)) {
            // 处理集合类型
            Collection collection = (Collection) invokee;
            if (collection != null) {
                Iterator iterator = collection.iterator();
                if (iterator.hasNext()) {
                    Object element = iterator.next();

                    // 记录元素类型
                    String elementLog = StringDecoderFacade.decodeString("") +
                            (element != null ? element.getClass().getCanonicalName()
                                    : StringDecoderFacade.decodeString(""));
                    logMessage(elementLog);

                    // 检查元素是否目标类实例
                    Object targetInstance = matchTargetInstance(element);
                    if (targetInstance != null) {
                        // 记录匹配结果
                        String successMsg = StringDecoderFacade.decodeString("")
                                + objectType.getCanonicalName()
                                + StringDecoderFacade.decodeString("");
                        logMessage(successMsg);
                        return targetInstance;
                    }
                }
            }
        } else {
            // 非集合对象：检查字段
            Field[] fields = objectType.getDeclaredFields();
            Object fieldValue = findTypedFieldValue(fields, invokee);
            if (fieldValue != null) {
                // 记录匹配结果
                String successMsg = StringDecoderFacade.decodeString("")
                        + objectType.getCanonicalName()
                        + StringDecoderFacade.decodeString("");
                logMessage(successMsg);
                return fieldValue;
            }
        }

        return null;
    }

    /**
     * 按类名判断该类型
     *
     * @param declaredType 类型
     * @return 类名为空或包含关键字时为true；以前缀开头或为集合类时为false；其余为true
     */
    @Override
    public boolean accepts(Class<?> declaredType) {
        String canonicalName = declaredType.getCanonicalName();

        if (TextUtils.isEmpty(canonicalName)) {
            return true;
        }

        // 类名包含关键字
        for (String keyword : excludedKeywords) {
            if (canonicalName.contains(keyword)) {
                return true;
            }
        }

        // 类名前缀匹配
        for (String prefix : excludedPrefixes) {
            if (canonicalName.startsWith(prefix)) {
                return false;
            }
        }

        // 集合类
        if (isCollectionClass(declaredType)) {
            return false;
        }

        return true;
    }
}
