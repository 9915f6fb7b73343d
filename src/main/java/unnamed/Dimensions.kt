/*
 * Converts dp values to pixels through AutoSizeUtils for the given context. The Float variants
 * return the integer pixel result as a Float.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

fun intDpToPx(dp: Int, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp.toFloat())
}

fun intDpToPxFloat(dp: Int, context: Context): Float {
    return intDpToPx(dp, context).toFloat()
}

fun dpToPx(dp: Float, context: Context): Int {
    return AutoSizeUtils.dp2px(context, dp)
}

fun dpToPxFloat(dp: Float, context: Context): Float {
    return AutoSizeUtils.dp2px(context, dp).toFloat()
}
