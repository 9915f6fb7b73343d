/*
 * Replaces every character that is not a Unicode letter or digit, spaces included, with an
 * underscore.
 */
package unnamed

import kotlin.text.Regex

object NameSanitizer {

    private val invalidCharsRegex = Regex("[^\\p{L}\\p{Digit}]")

    /**
     * 过滤掉空格，特殊符号
     * @param name 原始的名称
     */
    @JvmStatic
    fun sanitize(name: String): String {
        // 符合条件的转换成 _
        return name.replace(regex = invalidCharsRegex, replacement = "_")
    }
}
