package unnamed

import java.net.URLDecoder
import java.net.URLEncoder

/** URL-encodes a string (UTF-8), and back. */
object UrlTool {
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
}
