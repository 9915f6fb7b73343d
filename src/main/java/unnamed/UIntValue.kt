package unnamed

/** Unsigned 32-bit values kept in an Int. */
object UIntValue {
    fun of(value: Int): Int = value

    fun box(value: Int): Any? = value.toUInt()
}
