package unnamed;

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

}
