/*
 * Returns the enum constant with the given name through a raw-typed Enum.valueOf, which throws for
 * unknown names.
 */
package unnamed;

public class EnumUtils {
    /**
     * 按名称获取枚举常量。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumValueOf(Class<? extends Enum<?>> enumType,
                                    String name) {
        return Enum.valueOf((Class) enumType, name);
    }
}
