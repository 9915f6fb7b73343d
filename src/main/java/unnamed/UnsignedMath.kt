package unnamed

/** Comparisons of Ints read as unsigned numbers. */
object UnsignedMath {
    fun uintCompare(a: Int, b: Int): Int = Integer.compareUnsigned(a, b)
}
