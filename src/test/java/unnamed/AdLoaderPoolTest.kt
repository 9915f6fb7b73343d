package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mediation's pool of loaded ads by position (AdLoaderPool, as the app's loaders put their ads in it). */
@RunWith(RobolectricTestRunner::class)
class AdLoaderPoolTest {

    private fun cached(id: String, rank: Int, shows: Int = 1, minutes: Int = 30, bidding: Boolean = false) = object : AdLoader() {
        init {
            this.bidding = bidding
            this.adId = id
            this.adRequest = AdRequest2()
            this.sourceKey = "KuaishouAdapter"
            this.weight = rank
            this.pollInterval = minutes
            this.cacheCount = shows
            this.preferred = true
            this.replacement = this
        }
    }

    /** A flagged loader is dropped from its position's pool; the live loader after it stays. */
    @Test
    fun droppingOneLoaderKeepsTheLiveOneAfterIt() {
        val pool = AdLoaderPool.getPrimaryFactory()
        val flagged = cached("1", 2)
        val live = cached("2", 1)
        pool.putLoader("pool-33002", flagged)
        pool.putLoader("pool-33002", live)
        flagged.setFlags(4)

        assertEquals(listOf<AdLoader>(live), pool.getLoaders("pool-33002", true).map { it.loader })
    }

    /** A loader whose ad was never shown is dropped from its position's pool once it has expired. */
    @Test
    fun expiredLoaderNeverShownIsDropped() {
        val pool = AdLoaderPool.getPrimaryFactory()
        pool.putLoader("pool-33003", cached("3", 1, shows = 0, minutes = 0))

        assertEquals(emptyList<AdLoader>(), pool.getLoaders("pool-33003", true).map { it.loader })
    }

    /** A loader put again at its position, beside another of the same rank (both bidding or neither), is held there once. */
    @Test
    fun loaderPutAgainBesideOneOfTheSameRankIsHeldOnce() {
        val pool = AdLoaderPool.getPrimaryFactory()
        for (bidding in listOf(false, true)) {
            val first = cached("4", 1, bidding = bidding)
            pool.putLoader("pool-33004-$bidding", first)
            pool.putLoader("pool-33004-$bidding", cached("5", 1, bidding = bidding))
            pool.putLoader("pool-33004-$bidding", first)

            assertEquals(2, pool.getLoaders("pool-33004-$bidding", false).size)
        }
    }
}
