/*
 * Defines a mutable integer point that can be moved in place, with equality and hash based on both
 * coordinates.
 */
package unnamed

data class Point2(var posX: Int, var posY: Int) {
    fun setPosition(posX: Int, posY: Int) {
        this.posX = posX
        this.posY = posY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point2) return false
        if (posX != other.posX) return false
        if (posY != other.posY) return false
        return true
    }

    override fun hashCode(): Int {
        var result = posX.hashCode()
        // Int.hashCode is the value itself, so the point (1, 2) hashes to 31 * 1 + 2 = 33.
        result = 31 * result + posY.hashCode()
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode("") + posX + StringDecoder.decode("") + posY + ")"
    }
}
