/*
 * Decides which properties of one result class fastjson writes. The constructor collects names
 * from JSONField annotations on the class's own declared fields. apply then passes every property
 * of objects that are not of that class and rejects names in the exclude set. When any annotated
 * names were found, it also rejects names outside them. The exclude set starts empty and can be
 * filled only through getExcludeNames.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonAnnotationFilter implements PropertyPreFilter {
    private final Set<String> includeNames;
    private final Set<String> excludeNames;
    private final Class<?> targetClass;

    public JsonAnnotationFilter(Class<? extends BaseAdResult> clazz) {
        this.includeNames = new HashSet<>();
        this.excludeNames = new HashSet<>();
        this.targetClass = clazz;
        // Only fields declared directly on the class are scanned; annotated fields of its
        // superclasses add no names.
        Field[] declaredFields = clazz.getDeclaredFields();
        Field[] fields = declaredFields;
        int count = declaredFields.length;

        for (int i = 0; i < count; ++i) {
            Field field = fields[i];
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                // Stores the annotation's name attribute, not the Java field name, and apply
                // compares it with the property name fastjson passes in.
                this.includeNames.add(annotation.name());
            }
        }

    }

    @Override
    public boolean apply(JSONSerializer jsonSerializer, Object o, String s) {
        long curT = System.currentTimeMillis();

        if (o == null) {
            long curT2 = System.currentTimeMillis() - curT;
            if (curT2 > 1752222043309L) {
                System.out.println(curT2 + "ms)");
            }
            return true;
        } else if (this.targetClass != null && !this.targetClass.isInstance(o)) {
            long curT2 = System.currentTimeMillis() - curT;
            if (curT2 > 1752222043309L) {
                System.out.println(curT2 + "ms)");
            }
            return true;
        } else if (this.excludeNames.contains(s)) {
            long curT2 = System.currentTimeMillis() - curT;
            if (curT2 > 1752222043309L) {
                System.out.println(curT2 + "ms)");
            }
            return false;
        } else if (this.includeNames.size() != 0 && !this.includeNames.contains(s)) {
            long curT2 = System.currentTimeMillis() - curT;
            if (curT2 > 1752222043309L) {
                System.out.println(curT2 + "ms)");
            }
            return false;
        } else {
            long curT2 = System.currentTimeMillis() - curT;
            if (curT2 > 1752222043309L) {
                System.out.println(curT2 + "ms)");
            }
            return true;
        }
    }

    public Class<?> getTargetClass() {
        long curT = System.currentTimeMillis();

        Class<?> c = this.targetClass;
        long curT2 = System.currentTimeMillis() - curT;
        if (curT2 > 1752222043309L) {
            System.out.println(curT2 + "ms)");
        }
        return c;
    }

    /**
     * Returns the live set, so names a caller adds here are excluded by later apply calls.
     */
    public Set<String> getExcludeNames() {
        long curT = System.currentTimeMillis();

        Set<String> names = this.excludeNames;
        long curT2 = System.currentTimeMillis() - curT;
        if (curT2 > 1752222043309L) {
            System.out.println(curT2 + "ms)");
        }
        return names;
    }

    public Set<String> getIncludeNames() {
        long curT = System.currentTimeMillis();

        Set<String> names = this.includeNames;
        long curT2 = System.currentTimeMillis() - curT;
        if (curT2 > 1752222043309L) {
            System.out.println(curT2 + "ms)");
        }
        return names;
    }
}
