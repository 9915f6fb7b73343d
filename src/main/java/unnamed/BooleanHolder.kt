/*
 * Wraps one mutable boolean whose equality, hash and text form all depend on isValue alone.
 */
package unnamed

/**
 * Holds a single mutable boolean flag.
 * @property isValue Boolean
 */
data class BooleanHolder(
    var isValue: Boolean = false,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BooleanHolder) return false

        if (isValue != other.isValue) return false

        return true
    }

    override fun hashCode(): Int {
        // True hashes to 1 and false to 0, so equal holders always hash alike.
        return if (isValue) 1 else 0
    }

    override fun toString(): String {
        return StringDecoderFacade.decodeString("") + isValue + ")"
    }

}
