package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Keeps the text lock's pattern encrypted (AES) in the preferences. */
object PatternCipher {
    private val key = SecretKeySpec("pattern-lock-key".toByteArray(), "AES")

    fun encryptString(value: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    /** The stored pattern, or null when [value] is empty or not one this cipher wrote. */
    fun decryptString(value: String): String? {
        if (value.isEmpty()) return null
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }
    }
}
