package unnamed

/** A 64-bit value read as an unsigned number. */
@JvmInline
value class UnsignedLong(private val data: Long) : Comparable<UnsignedLong> {
    override fun compareTo(other: UnsignedLong): Int = java.lang.Long.compareUnsigned(data, other.data)

    operator fun plus(other: UnsignedLong): UnsignedLong = UnsignedLong(data + other.data)

    override fun toString(): String = java.lang.Long.toUnsignedString(data)
}
