package unnamed

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

/**
 * Reads the channel written into the APK's signing block (v2 scheme): the value with id 0x71777777 is a
 * JSON object with the channel and other values. An APK without it (or no APK) has no channel: null.
 */
object ChannelUtils2 {

    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val CHANNEL_KEY = "channel"

    @JvmStatic
    fun getAppChannel(context: Context): String? = getChannelValue(context, CHANNEL_KEY)

    @JvmStatic
    fun getChannelValue(context: Context, key: String): String? {
        val apk = context.applicationInfo?.sourceDir?.let { File(it) } ?: return null
        val json = readChannelBlock(apk) ?: return null
        return try {
            JSONObject(json).optString(key).ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private fun readChannelBlock(apk: File): String? {
        if (!apk.isFile) return null
        return try {
            RandomAccessFile(apk, "r").use { file ->
                val length = file.length()
                // The end of central directory record: at least 22 bytes from the end.
                var eocd = -1L
                var pos = length - 22
                while (pos >= 0 && pos >= length - 22 - 0xFFFF) {
                    file.seek(pos)
                    if (Integer.reverseBytes(file.readInt()) == 0x06054b50) { eocd = pos; break }
                    pos--
                }
                if (eocd < 0) return null
                file.seek(eocd + 16)
                val centralDir = Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
                // The signing block ends with its size and the magic "APK Sig Block 42".
                if (centralDir < 24) return null
                file.seek(centralDir - 24)
                val footer = ByteArray(24).also { file.readFully(it) }
                val fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN)
                val blockSize = fb.getLong(0)
                if (String(footer, 8, 16, java.nio.charset.StandardCharsets.US_ASCII) != "APK Sig Block 42") return null
                val start = centralDir - blockSize - 8
                if (start < 0) return null
                file.seek(start + 8)
                val pairs = ByteArray((blockSize - 24).toInt()).also { file.readFully(it) }
                val buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
                while (buf.remaining() >= 12) {
                    val size = buf.long.toInt()
                    val id = buf.int
                    if (id == CHANNEL_BLOCK_ID) {
                        val value = ByteArray(size - 4).also { buf.get(it) }
                        return String(value, java.nio.charset.StandardCharsets.UTF_8)
                    }
                    buf.position(buf.position() + size - 4)
                }
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
