package unnamed;

import android.util.Base64;

import com.yao.guang.convert.Convert;

import java.nio.charset.StandardCharsets;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its coding of values: Base64 for values it sends; the server coding hands text back (see Convert). */
public final class CryptoUtil {
    private CryptoUtil() {
    }


    public static String encodeValue(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String value) {
        return Convert.decode(value);
    }

    public static String transform(String value) {
        return Convert.encode(value);
    }
}
