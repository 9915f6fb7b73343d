/*
 * Provides File helpers for OkHttp uploads: an MD5 digest of the contents, a RequestBody that
 * streams the file, and MIME type detection from the file extension through Android's MimeTypeMap.
 * asRequestBody calls guessMimeType when no content type is passed.
 */
package unnamed

import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString.Companion.toByteString
import okio.source

fun File.md5OfFile(base64: Boolean = false) = try {
    val digest = MessageDigest.getInstance("MD5")
    val dis = DigestInputStream(FileInputStream(this), digest)
    // 1 shl 18 is 262144, a 256 KiB read buffer.
    val buffer = ByteArray(1 shl 18)
    // The loop body is empty because reading to the end is enough to push every byte through the
    // digest.
    dis.use { while (it.read(buffer) > 0); }
    val md5bytes = dis.messageDigest.digest()
    // The 16 digest bytes become 32 hex characters, or 24 Base64 characters when base64 is true.
    if (base64) md5bytes.toByteString().base64() else md5bytes.toByteString().hex()
} catch (up: IOException) {
    // A read failure is logged and the function returns null, so callers get a String?.
    null.also { ExceptionLogger.logException(up) }
}

fun File.asRequestBody(contentType: MediaType? = null): RequestBody {
    val type = contentType ?: guessMimeType()
    return object : RequestBody() {
        override fun contentType() = type
        // The length is read each time this is called, so it gives the size of the file at that
        // moment.
        override fun contentLength() = length()
        override fun writeTo(sink: BufferedSink) {
            // Each write opens a new source and closes it, so the body can be written more than
            // once.
            source().use { sink.writeAll(it) }
        }
    }
}

fun File.guessMimeType(): MediaType? {
    val ext = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
    // Yields null when the extension is not in the map or the type cannot be parsed.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)?.toMediaTypeOrNull()
}
