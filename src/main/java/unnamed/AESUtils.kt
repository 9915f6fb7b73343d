package unnamed

import android.util.Base64

/**
 * The request signing of the app: the device id AES-encrypted with the app's key (hidden like its other
 * strings) as Base64 ("" when it can't be encrypted), and the MD5 sign of a time and a secret.
 */
object AESUtils {
    private val key: String get() = StringDecoderFacade.decodeString("")

    @JvmStatic
    fun encrypt(text: String): String {
        val encrypted = AesUtils.encrypt(text.toByteArray(), key.toByteArray()) ?: return ""
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    @JvmStatic
    fun generateSign(time: Long, secret: String): String = Md5Utils.md5String(time.toString() + secret)
}
