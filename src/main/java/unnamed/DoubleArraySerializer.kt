/*
 * Serializes a DoubleArray as a list-like structure. Encoding writes each element by its index.
 * Decoding appends each decoded double to a DoubleArrayBuilder, which is then turned back into the
 * array.
 */
package unnamed

import kotlinx.serialization.KSerializer

@PublishedApi
internal object DoubleArraySerializer : ArrayLikeSerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.zFormatSerializer()),
    KSerializer<DoubleArray> {
    override fun DoubleArray.toBuilder(): DoubleArrayBuilder {
        return DoubleArrayBuilder(this)
    }

    override fun DoubleArray.doubleSize(): Int {
        return size
    }

    /**
     * checkIndex is not used. Each value is appended, so the order of calls fixes each element's
     * position in the result.
     */
    override fun CompositeDecoder2.readElement(index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decodeDoubleElement(descriptor, index))
    }

    override fun CompositeEncoder2.writeContent(content: DoubleArray, size: Int) {
        // size comes from the caller, so a value below content.size writes only a prefix of the
        // array.
        for (i in 0 until size) {
            encodeDoubleElement(descriptor, i, content.get(i))
        }
    }

    override fun forEachIndex(): DoubleArray {
        return DoubleArray(0)
    }
}
