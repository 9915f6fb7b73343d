package unnamed

/** One of the nine cells of the text lock: where it stands, its text, and whether the finger passed it. */
class LockViewState2(
    val index: Int,
    val row: Int,
    val column: Int,
    centerX: Float,
    centerY: Float,
    sideLength: Float,
    text: String
) {
    val x: Float = centerX
    val y: Float = centerY
    val radius: Float = sideLength

    private var hitFlag = false
    val hit: Boolean get() = hitFlag
    fun setHit(hit: Boolean) {
        hitFlag = hit
    }

    private var cellText = text
    val text: String get() = cellText
    fun setText(text: String) {
        cellText = text
    }

    /** True when (px, py) lies inside the cell's circle. */
    fun containsPoint(px: Float, py: Float): Boolean {
        val dx = px - x
        val dy = py - y
        return dx * dx + dy * dy <= radius * radius
    }
}

typealias LockViewState = LockViewState2
typealias LockCell = LockViewState2
