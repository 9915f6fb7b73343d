package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad strategy items that AdStrategyManager hands to AdAutoStrategyManager.refreshItems, matched with the local config. */
@RunWith(RobolectricTestRunner::class)
class AdAutoStrategyTest {

    /** An item with no local ads is given once in the result list, though its strategy is fetched afterwards. */
    @Test
    fun itemWithoutLocalAdsIsGivenOnce() {
        val item = AdDisplayCallbacks.StrategyItem().apply {
            name = "strategy-1"
            ads = arrayListOf(AdDisplayCallbacks.StrategyAd())
        }
        var given: List<AdDisplayCallbacks.StrategyItem>? = null
        AdAutoStrategyManager.getInstance().refreshItems(arrayListOf(item)) { given = it }
        assertEquals(listOf(item), given)
    }
}
