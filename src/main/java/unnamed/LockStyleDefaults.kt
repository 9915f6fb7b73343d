package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue

/** The text lock's colours and line width when the layout sets none. */
object LockStyleDefaults {
    fun defaultNormalColor(): Int = Color.WHITE
    fun defaultHitColor(): Int = Color.parseColor("#3F8CFF")
    fun defaultErrorColor(): Int = Color.parseColor("#F44336")
    fun defaultFillColor(): Int = Color.parseColor("#55FFFFFF")
    fun defaultLineWidth(resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
}
