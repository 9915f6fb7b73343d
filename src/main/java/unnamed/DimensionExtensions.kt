package unnamed

import android.content.Context

/** The dp conversions of Dimensions.kt in the receiver form the nature pages call them by (8.dpToPx(context)). */
fun Int.intDpToPx(context: Context): Int = intDpToPx(this, context)

fun Int.dpToPx(context: Context): Int = dpToPx(toFloat(), context)

fun Int.dpToPxFloat(context: Context): Float = dpToPxFloat(toFloat(), context)
