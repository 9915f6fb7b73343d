/*
 * Joins strings into one byte array, with one byte per char.
 */
package unnamed

object StringBytes {

    // 将每个字符的低 8 位依次拼接为字节数组
    @JvmStatic
    fun concatToBytes(vararg strings: String): ByteArray {

        // Sized by char count, so higher bits are simply dropped; for example, char 0x100 becomes
        // byte 0.
        val totalLength = strings.sumOf { it.length }
        val resultByteArray = ByteArray(totalLength)

        var byteIndex = 0
        for (s in strings) {
            val chars = s.toCharArray()

            for (char in chars) {
                resultByteArray[byteIndex++] = char.code.toByte()
            }
        }

        return resultByteArray
    }
}
