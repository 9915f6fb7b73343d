/*
 * Turns a string into an Android mipmap resource id, or into a normalized key, by comparing it
 * with keys produced by StringDecoderFacade.decodeString. Each method is a single when expression
 * whose branch keys are decoded at call time and tested from top to bottom, and the first key
 * equal to the argument decides the result. Unmatched input never throws: it falls back to a fixed
 * resource, or in normalizeKey to the caller's own key. The object keeps no state, so its methods
 * can be called in any order.
 */
package unnamed

import com.rensaria.xydtzm.R

object IconResolver {
    /**
     * Matching is plain String equality on the decoded key, so a code that differs only in case or
     * whitespace lands in the else branch. The fallback returns nlo1qr, the same icon as the first
     * branch, so the result alone does not show whether the code was recognised.
     */
    fun iconForCode(code: String): Int {
        return when (code) {
            // Each call decodes the branch keys one after another until one matches, so a code
            // near the end of the list decodes every key above it first.
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1qr
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1jk
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1ut
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1pt
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1xg
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo12u
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo15d
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo112
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo19g
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo10t
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1it
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1dg
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1_g
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1vw
            else -> R.mipmap.nlo1qr
        }
    }

    /**
     * Several branches return nlb1c0 and two return nlo1wr, so different labels can share one
     * icon. Unknown labels fall back to nlb1ai, which one branch also returns, so an unmatched
     * label looks the same as that matched one.
     */
    fun iconForLabel(label: String): Int {
        return when (label) {
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1rr
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1ll
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1gl
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1c0
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1c0
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1c0
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1h1
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1yt
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1ai
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1su
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1mz
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1kk
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb149
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb16e
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb188
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1f_
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1wr
            StringDecoderFacade.decodeString("") -> R.mipmap.nlo1wr
            StringDecoderFacade.decodeString("") -> R.mipmap.nlb1n_
            else -> R.mipmap.nlb1ai
        }
    }

    // 部分键归一为固定取值，其余原样返回 localKey
    fun normalizeKey(coverUrl: String, localKey: String): String {
        // The first branch lists three decoded keys separated by commas, and any of them returns
        // the same value. Because the first equal key wins, a key added lower down that decodes to
        // the same text as one above would not take effect.
        when (coverUrl) {
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString("") -> return StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> return StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> return StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> return StringDecoderFacade.decodeString("")
            StringDecoderFacade.decodeString("") -> return StringDecoderFacade.decodeString("")
            else -> return localKey
        }
    }


    /**
     * The fallback here is ay9g, which no branch returns, so an unmatched status gets an icon of
     * its own. aytl is returned by three branches and ay_g by two, so several statuses share an
     * icon.
     */
    fun iconForStatus(label: String): Int {
        return when (label) {
            StringDecoderFacade.decodeString("") -> R.mipmap.ay0t
            StringDecoderFacade.decodeString("") -> R.mipmap.ayit
            StringDecoderFacade.decodeString("") -> R.mipmap.aykk
            StringDecoderFacade.decodeString("") -> R.mipmap.aywr
            StringDecoderFacade.decodeString("") -> R.mipmap.aydg
            StringDecoderFacade.decodeString("") -> R.mipmap.ayrr
            StringDecoderFacade.decodeString("") -> R.mipmap.ayxg
            StringDecoderFacade.decodeString("") -> R.mipmap.ayvw
            StringDecoderFacade.decodeString("") -> R.mipmap.ayjk
            StringDecoderFacade.decodeString("") -> R.mipmap.ayut
            StringDecoderFacade.decodeString("") -> R.mipmap.ayll
            StringDecoderFacade.decodeString("") -> R.mipmap.aygl
            StringDecoderFacade.decodeString("") -> R.mipmap.aytl
            StringDecoderFacade.decodeString("") -> R.mipmap.aytl
            StringDecoderFacade.decodeString("") -> R.mipmap.aypt
            StringDecoderFacade.decodeString("") -> R.mipmap.ay_g
            StringDecoderFacade.decodeString("") -> R.mipmap.ay_g
            StringDecoderFacade.decodeString("") -> R.mipmap.aytl
            else -> R.mipmap.ay9g
        }
    }
}
