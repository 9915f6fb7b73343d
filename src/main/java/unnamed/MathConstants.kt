package unnamed

/**
 * 数学常数
 * Mathematical constants
 */
object MathConstants {
    /**
     * 圆周率 π
     */
    const val PI: Double = 3.141592653589793

    /**
     * 自然常数 e
     */
    const val E: Double = 2.718281828459045
}
