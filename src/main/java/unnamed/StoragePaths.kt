/*
 * Builds absolute path strings under the app's external files directory by joining that directory,
 * a decoded subfolder and a file name between decoded prefix and suffix segments. The public
 * methods all have the same shape and differ only in their decoded segments and name parts. They
 * only build strings and never create files or folders.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * Builds file paths below the app's external files directory.
 */
object StoragePaths {

    private fun getExternalDirPath(context: Context): String {
        // Passing a decoded type to getExternalFilesDir selects a typed subdirectory of the app's
        // external files area. Appending "" turns the String? result into a String for the
        // callers' concatenation.
        return context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + ""
    }

    fun getFilePath(context: Context, fileName: String): String =
        getExternalDirPath(context) + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + fileName + StringDecoder.decode("")

    /**
     * The two name parts are joined by an underscore, so uuid "a1" and mainFunName "main" give
     * "a1_main" between the decoded prefix and suffix.
     */
    fun getNamedFilePath(context: Context, uuid: String, mainFunName: String): String =
        getExternalDirPath(context) + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + uuid + "_" + mainFunName + StringDecoder.decode("")

    /**
     * Uses the same layout as getNamedFilePath, with tag in place of the function name, so "a1"
     * and "log" give "a1_log".
     */
    fun getFilePathWithTag(context: Context, uuid: String, tag: String): String =
        getExternalDirPath(context) + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + uuid + "_" + tag + StringDecoder.decode("")


    /**
     * Download, cache and temp paths share this two-level layout; only the decoded folder and name
     * segments tell them apart.
     */
    fun getDownloadPath(context: Context, fileName: String): String {
        return getExternalDirPath(context) + File.separator +
                StringDecoder.decode("") + File.separator +
                StringDecoder.decode("") + fileName + StringDecoder.decode("")
    }

    fun getCachePath(context: Context, fileName: String): String {
        return getExternalDirPath(context) + File.separator +
                StringDecoder.decode("") + File.separator +
                StringDecoder.decode("") + fileName + StringDecoder.decode("")
    }

    fun getTempPath(context: Context, fileName: String): String {
        return getExternalDirPath(context) + File.separator +
                StringDecoder.decode("") + File.separator +
                StringDecoder.decode("") + fileName + StringDecoder.decode("")
    }
}
