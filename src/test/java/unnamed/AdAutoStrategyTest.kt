package unnamed

import com.dalritro.pipi.wallpaper.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** A strategy file the server answers with an error status is a failed fetch: nothing is kept as the file. */
    @Test
    fun strategyFileAnsweredWithErrorIsNotKept() {
        LocalServer("not found", 404).use {
            var failed: String? = null
            AdStrategyManager.getInstance().requestFileStrategy("strategy-2", AppSettings.apiHost + "/strategy-2", object : BidCallback2<String> {
                override fun onSuccess(path: String) {}
                override fun onFail(message: String) { failed = message }
            })
            LocalServer.idleUntil { failed != null }
            assertEquals("404", failed)
            assertFalse(AdAutoStrategyManager.getInstance().getStrategyFile("strategy-2").exists())
        }
    }
}
