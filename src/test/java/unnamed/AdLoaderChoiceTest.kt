package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mediation's choice among an ad position's loaders: by price, and in the load scheduler by priority. */
@RunWith(RobolectricTestRunner::class)
class AdLoaderChoiceTest {

    private fun loader(ecpm: Double, level: Int) = object : AdLoader() {}.apply {
        setEcpm(ecpm)
        priorityLevel = level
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
        val context = AdContext().apply {
            setLoadManager(AdLoadManager(RuntimeEnvironment.getApplication(), AdRequest3("22012")))
        }
        val scheduler = AdLoadScheduler(WaterfallAdStrategy(context))
        scheduler.setLoaders(listOf(first, second, top).map { AdSlotHolder().apply { adLoader = it; priority = it.priorityLevel } })

        assertTrue(scheduler.isBetterThan(first, top))
        assertFalse(scheduler.isBetterThan(top, first))
        assertTrue(scheduler.isBetterThan(second, first))
        assertFalse(scheduler.isBetterThan(first, second))
    }
}
