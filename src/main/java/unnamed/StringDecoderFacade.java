/*
 * Sends all string decoding, checking and encoding through one shared StringCipher and one fixed
 * key string. The six extra names all forward to decodeString.
 */
package unnamed;

public final class StringDecoderFacade {
    /**
     * Created once when the class loads and shared by every static call.
     */
    private static final StringCipher cipher = new StringCipher();

    public static String decodeString(String param) {
        return cipher.decrypt(param, "-1428698615");
    }

    public static boolean checkValid(String param) {
        return cipher.verify(param, "-1428698615");
    }

    public static String encodeString(String param) {
        return cipher.encrypt(param, "-1428698615");
    }

    public static String decode(String param) {
        return decodeString(param);
    }

    public static String toDecodeStr(String param) {
        return decodeString(param);
    }

    public static String decodeStr(String param) {
        return decodeString(param);
    }

    public static String getParamsValue(String param) {
        return decodeString(param);
    }

    public static String decodeStringAssortedUtils(String param) {
        return decodeString(param);
    }

    public static String sd(String param) {
        return decodeString(param);
    }
}
