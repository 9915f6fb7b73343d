/*
 * Groups three named buffer sizes, from 512 up to 8192, as compile-time constants.
 */
package unnamed

object BufferSizes {
    const val BUFFER_SMALL = 512
    const val BUFFER_MEDIUM = 4096
    const val BUFFER_LARGE = 8192
}
