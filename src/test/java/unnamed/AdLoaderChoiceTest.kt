package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mediation's choice among an ad position's loaders: by price, by priority in the load scheduler, and past a failed one. */
@RunWith(RobolectricTestRunner::class)
class AdLoaderChoiceTest {

    private fun loader(ecpm: Double, level: Int) = object : AdLoader() {}.apply {
        setEcpm(ecpm)
        priorityLevel = level
    }

    private fun scheduler(vararg loaders: AdLoader): AdLoadScheduler {
        val context = AdContext().apply {
            setLoadManager(AdLoadManager(RuntimeEnvironment.getApplication(), AdRequest3("22012")))
        }
        return AdLoadScheduler(WaterfallAdStrategy(context)).apply {
            setLoaders(loaders.map { AdSlotHolder().apply { adLoader = it; priority = it.priorityLevel } })
        }
    }

    @Test
    fun loadersRankByPriceHighestFirst() {
        val cheap = loader(1.0, 0)
        val dear = loader(9.5, 0)
        val mid = loader(4.0, 0)
        assertEquals(listOf(dear, mid, cheap), listOf(cheap, dear, mid).sortedWith(AdLoaderPriceComparator()))
    }

    @Test
    fun schedulerPrefersTheHigherPriorityThenTheEarlierLoader() {
        val first = loader(1.0, 2)
        val second = loader(1.0, 2)
        val top = loader(1.0, 1)
        val scheduler = scheduler(first, second, top)

        assertTrue(scheduler.isBetterThan(first, top))
        assertFalse(scheduler.isBetterThan(top, first))
        assertTrue(scheduler.isBetterThan(second, first))
        assertFalse(scheduler.isBetterThan(first, second))
    }

    /** Fallback: once a loader has failed, the next load round starts at the loader after it. */
    @Test
    fun nextRoundStartsAfterTheFailedLoader() {
        val failed = loader(5.0, 1)
        val scheduler = scheduler(failed, loader(4.0, 2), loader(3.0, 3))
        assertEquals(1, scheduler.computeRange()!![0])

        scheduler.pendingLoaders[0].running.set(true)
        failed.loadCompleted = true
        failed.loadSucceeded = false
        assertEquals(2, scheduler.computeRange()!![0])
    }
}
