/*
 * Maps widget size and ratio strings to layout data: a grid Size, a pair of pixel sizes from
 * dimension resources, a pair of scale factors, a square-ratio flag, a ratio key, a layout name
 * and a category match. Each comparison uses a value that StringDecoderFacade.decodeString
 * produces anew on every call. Each when stops at its first matching branch. Unmatched inputs get
 * default values and never raise an error. getPaddingOrDefault handles three ratios itself before
 * it delegates to getPaddingPair, and the object holds no state.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf

object WidgetSizeResolver {

    /**
     * Branches are tried from the top and the first decoded value equal to size wins: a size
     * matching the second branch gives Size(16, 9), and any unmatched size gives Size(1, 1).
     */
    fun getWidgetSize(size: String): Size {
        return when (size) {
            StringDecoderFacade.decodeString("") -> Size(1, 1)
            StringDecoderFacade.decodeString("") -> Size(16, 9)
            StringDecoderFacade.decodeString("") -> Size(1, 1)
            StringDecoderFacade.decodeString("") -> Size(1, 1)
            StringDecoderFacade.decodeString("") -> Size(2, 1)
            StringDecoderFacade.decodeString("") -> Size(1, 2)
            else -> Size(1, 1)
        }
    }

    fun getPaddingOrDefault(context: Context, ratio: String): IntArray {
        // These three ratios skip getPaddingPair and get the xy5d pair, which is the same result
        // getPaddingPair returns for an unmatched ratio.
        val isExcluded = ratio == StringDecoderFacade.decodeString("")
                || ratio == StringDecoderFacade.decodeString("")
                || ratio == StringDecoderFacade.decodeString("")

        if (isExcluded) {
            return intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.xy5d),
                getDimensionPixelSizeOf(context, R.dimen.xy5d)
            )
        }

        return getPaddingPair(context, ratio)
    }

    /**
     * Returns two pixel sizes read from dimension resources; the first three branches share dvqr
     * as the first entry, and an unmatched ratio gets xy5d for both.
     */
    fun getPaddingPair(context: Context, ratio: String): IntArray {
        return when (ratio) {
            StringDecoderFacade.decodeString("") -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.dvqr),
                getDimensionPixelSizeOf(context, R.dimen.xyut)
            )
            StringDecoderFacade.decodeString("") -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.dvqr),
                getDimensionPixelSizeOf(context, R.dimen.dvrr),
            )
            StringDecoderFacade.decodeString("") -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.dvqr),
                getDimensionPixelSizeOf(context, R.dimen.yqjk)
            )
            StringDecoderFacade.decodeString("") -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.xy5d),
                getDimensionPixelSizeOf(context, R.dimen.iq74)
            )
            StringDecoderFacade.decodeString("") -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.iq74),
                getDimensionPixelSizeOf(context, R.dimen.xy5d)
            )
            else -> intArrayOf(
                getDimensionPixelSizeOf(context, R.dimen.xy5d),
                getDimensionPixelSizeOf(context, R.dimen.xy5d)
            )
        }
    }

    fun getScaleFactors(ratio: String): FloatArray {
        // Starts as [0f, 0f], so a ratio that matches no branch returns zero factors rather than a
        // nonzero default.
        val factors = FloatArray(2)
        when (ratio) {
            StringDecoderFacade.decodeString("") -> {
                // Every branch sets both entries to one value, for example [0.457f, 0.457f] for a
                // ratio matching this first branch.
                factors[0] = 0.457f; factors[1] = 0.457f
            }
            StringDecoderFacade.decodeString("") -> {
                factors[0] = 0.443f; factors[1] = 0.443f
            }
            StringDecoderFacade.decodeString("") -> {
                factors[0] = 0.407f; factors[1] = 0.407f
            }
            StringDecoderFacade.decodeString("") -> {
                factors[0] = 0.457f; factors[1] = 0.457f
            }
            StringDecoderFacade.decodeString("") -> {
                factors[0] = 0.457f; factors[1] = 0.457f
            }
            StringDecoderFacade.decodeString("") -> {
                factors[0] = 0.457f; factors[1] = 0.457f
            }
        }
        return factors
    }

    fun isSquareRatio(ratio: String): Boolean {
        // True only when ratio equals one of these three decoded values; any other string gives
        // false.
        return ratio == StringDecoderFacade.decodeString("")
                || ratio == StringDecoderFacade.decodeString("")
                || ratio == StringDecoderFacade.decodeString("")
    }

    /**
     * The first three ratios share one key, the next three each map to their own key, and any
     * other ratio gets the default key.
     */
    fun getRatioKey(ratio: String): String {
        return when (ratio) {
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
    }

    fun matchesApp(item: Category, ratio: String): Boolean {
        // True when the item's category equals either of these two decoded values.
        val normalized = item.category == StringDecoderFacade.decodeString("")
                || item.category == StringDecoderFacade.decodeString("")

        // Either of the two categories matches one fixed ratio; otherwise the category must equal the ratio
        return if (normalized && ratio == StringDecoderFacade.decodeString("")) {
            true
        } else {
            // Reached when one of those two categories is paired with any other ratio, and for
            // every other category whatever the ratio.
            item.category == ratio
        }
    }

    /**
     * Grouped like getRatioKey: three ratios share one layout name, three more each get their own,
     * and any other ratio gets the default name.
     */
    fun getLayoutName(ratio: String): String {
        return when (ratio) {
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> StringDecoderFacade.decodeString("")
            else -> StringDecoderFacade.decodeString("")
        }
    }
}
