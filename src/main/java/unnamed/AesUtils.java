/*
 * Wraps the platform AES cipher to encrypt and decrypt byte arrays and to generate random 256-bit
 * keys. It also offers a helper that turns UTF-8 text into Base64 ciphertext and one that builds
 * an MD5 request signature. Failures are logged and come back as null, or as an empty string from
 * the text helper, never as an exception.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {

    private static final String logTag = "iy3";

    private AesUtils() {
    }

    /**
     * 加密
     */
    public static byte[] encrypt(final byte[] data, final byte[] keyBytes) {
        if (data == null || keyBytes == null) {
            return null;
        }
        try {

            Key key = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES");
            // Key bytes must be 16, 24 or 32 long. Any other length makes init throw, and the
            // catch turns that into null.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return cipher.doFinal(data);
        } catch (final Exception e) {
            ErrorLogger.logError(logTag, e, "encrypt");
        }
        return null;
    }


    /**
     * 解密，对称密钥解密
     */
    public static byte[] decrypt(final byte[] data, final byte[] keyBytes) {
        if (data == null || keyBytes == null) {
            return null;
        }
        try {
            Key key = new SecretKeySpec(keyBytes, "AES");

            // Uses the same algorithm-only transformation as encrypt, so both sides share the
            // provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return cipher.doFinal(data);
        } catch (final Exception e) {
            ErrorLogger.logError(logTag, e, "decrypt");
        }
        return null;
    }


    public static byte[] generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256); // 256 bits = 32 bytes
            SecretKey secretKey = keyGenerator.generateKey();
            return secretKey.getEncoded(); // 32 bytes
        } catch (final Exception e) {
            ErrorLogger.logError(logTag, e, "initKey");
        }
        return null;
    }

    /** The text encrypted with the app's request key, Base64; "" when it can't be encrypted. */
    public static String encrypt(String data) {
        // An empty decoded key returns "" rather than reaching the cipher.
        byte[] key = StringDecoderFacade.decodeString("").getBytes(StandardCharsets.UTF_8);
        byte[] out = data == null || key.length == 0 ? null : encrypt(data.getBytes(StandardCharsets.UTF_8), key);
        return out == null ? "" : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The request signature: MD5 of the time and the signing key. */
    public static String generateSign(long time, String key) {
        // The time is written in decimal with the key appended, so time 1000 and key "k" hash
        // "1000k".
        return Md5Utils.md5String(time + key);
    }
}
