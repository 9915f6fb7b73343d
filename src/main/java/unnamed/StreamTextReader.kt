package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset

/** Reads one line of text from a byte stream: null at the end of the input, line terminators left out. */
internal object StreamTextReader {
    fun readText(input: InputStream, charset: Charset): String? {
        val bytes = ByteArrayOutputStream()
        var b = input.read()
        if (b == -1) return null
        while (b != -1 && b != '\n'.code) {
            bytes.write(b)
            b = input.read()
        }
        val line = bytes.toString(charset.name())
        return if (line.endsWith('\r')) line.dropLast(1) else line
    }
}
