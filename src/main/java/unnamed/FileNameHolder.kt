/*
 * Mutable file-name holder; toString appends the name and ")" to a decoded prefix.
 */
package unnamed

data class FileNameHolder(
    var fileName: String
) {
    override fun toString(): String = StringDecoder.decode("") + fileName + ")"
}
