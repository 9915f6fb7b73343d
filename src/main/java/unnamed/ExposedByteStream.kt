/*
 * Returns the live backing array, in which only the first size() bytes hold data.
 */
package unnamed

import java.io.ByteArrayOutputStream

/**
 * 可直接访问内部缓冲区的 ByteArrayOutputStream
 */
class ExposedByteStream(size: Int): ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray {
        return this.buf
    }
}
