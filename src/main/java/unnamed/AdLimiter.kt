package unnamed

import android.view.ViewGroup

/**
 * Keeps full-screen ads (interstitial, full-screen and reward videos) from stacking: while one is showing,
 * others are held back ([isLimited]) until it closes; a new launch starts clean ([resetChance]). It also
 * wraps the list rows' ad containers into the slot state the ad slots show in.
 */
object AdLimiter {
    private val showing = LinkedHashSet<String>()

    @JvmStatic
    @Synchronized
    fun isLimited(): Boolean = showing.isNotEmpty()

    @JvmStatic
    @Synchronized
    fun recordShow(adId: String, slot: Any?) {
        showing.add(adId)
    }

    @JvmStatic
    @Synchronized
    fun recordClose(adId: String) {
        showing.remove(adId)
    }

    @JvmStatic
    @Synchronized
    fun resetChance() = showing.clear()

    /** The slot state that shows an ad in [container]. */
    @JvmStatic
    fun wrap(container: ViewGroup): AdSlotState = AdSlotState().apply { setContainer(container) }

    @JvmStatic fun wrapContainer(container: ViewGroup): AdSlotState = wrap(container)
    @JvmStatic fun limit(container: ViewGroup): AdSlotState = wrap(container)
    @JvmStatic fun createSlotState(container: ViewGroup): AdSlotState = wrap(container)
}
