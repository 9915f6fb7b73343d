package unnamed

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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
        // each loader has the time to load that a position's config gives it
        return AdLoadScheduler(WaterfallAdStrategy(context).apply { setTimeoutMillis(10_000) }).apply {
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

    /** A request's two sources of one layer both load: it takes the higher-priced one (its price set in the config), not the first. */
    @Test
    fun requestTakesTheHigherPricedOfTwoLoadedSources() {
        fun source(adId: String, ecpm: Double) = GsonUtils.fromJson(
            """{"adPlatform":"KuaishouAdapter","adId":"$adId","adType":1,"priorityS":1,"ecpmPrice":$ecpm}""",
            PositionConfigBean.PositionConfigItem::class.java)
        ExperimentGate.getInstance().setPreset("44020", PositionConfigBean().apply { adConfig = arrayListOf(source("1", 2.0), source("2", 7.5)) })
        try {
            DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
            val request = AdLoadManager(RuntimeEnvironment.getApplication(), AdRequest3("44020"))
            request.load()
            shadowOf(Looper.getMainLooper()).idle()

            val layer = generateSequence(request.getLoaderHolder<AdChain>().headLoader) { it.getNext() }.toList()
            assertEquals(listOf(true, true), layer.map { it.loadSucceeded })
            assertEquals("2", request.adLoader.positionConfig.adId)
            assertEquals(7.5, request.ecpm!!, 0.0)
        } finally {
            ExperimentGate.getInstance().setPreset("44020", null)
        }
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

    /** A load asked for while a round still runs (a reset: no position) starts the next round once that round ends. */
    @Test
    fun loadAskedForDuringARoundStartsTheNextRound() {
        val inRound = CountDownLatch(1)
        val go = CountDownLatch(1)
        val nextTaken = CountDownLatch(1)
        fun loader(level: Int, onTaken: () -> Unit) = object : AdLoader() {
            init {
                priorityLevel = level
                adRequest = object : AdRequest2() {
                    override fun getSourceType(): String? = super.getSourceType().also { onTaken() }
                }
            }
        }
        val failed = loader(1) { // the first round waits while it takes this loader up
            if (inRound.count > 0) {
                inRound.countDown()
                go.await(5, TimeUnit.SECONDS)
            }
        }
        val scheduler = scheduler(failed, loader(5) { nextTaken.countDown() })
        scheduler.reset()
        assertTrue(inRound.await(5, TimeUnit.SECONDS))

        failed.loadCompleted = true
        failed.loadSucceeded = false
        scheduler.reset()
        go.countDown()
        val end = System.currentTimeMillis() + 5000
        while (nextTaken.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0, nextTaken.count)
    }
}
