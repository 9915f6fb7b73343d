/*
 * Trivial string helpers: echo and passThrough return their argument unchanged, and concat joins
 * prefix, value and suffix.
 */
package unnamed;

/**
 * 字符串操作工具类
 */
public final class StringHelper {

    public static String echo(String s) {
        return s;
    }

    public static String concat(String prefix, String value, long suffix) {
        return prefix + value + suffix;
    }

    public static String passThrough(String s) {
        return s;
    }
}
