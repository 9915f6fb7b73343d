package unnamed

import android.content.Context

/**
 * A widget's size in pixels from its size category (the columns and rows it spans, as in "42" = 4 x 2 cells):
 * each home-screen cell counts 80dp, as the preview pictures are drawn for; an unknown category is 2 x 2.
 */
object WidgetSizeCalculator {
    private const val CELL_DP = 80

    fun getWidgetSize(context: Context, category: String): IntArray {
        val digits = Regex("([1-6])([1-6])").findAll(category).lastOrNull()
        val columns = digits?.groupValues?.get(1)?.toInt() ?: 2
        val rows = digits?.groupValues?.get(2)?.toInt() ?: 2
        val cell = CELL_DP * context.resources.displayMetrics.density
        return intArrayOf((columns * cell).toInt(), (rows * cell).toInt())
    }
}
