package unnamed

import android.net.Uri
import com.blankj.utilcode.util.UriUtils

/**
 * The file path behind a content or file Uri (such as a cropped picture's)
 */
object UriPathResolver {
    fun resolvePath(uri: Uri): String = UriUtils.uri2File(uri)?.absolutePath ?: uri.path ?: ""
}
