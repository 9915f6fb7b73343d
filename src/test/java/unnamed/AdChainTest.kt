package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A chain of an ad position's loaders (AdNode), as the mediation builds one for each layer of a position. */
@RunWith(RobolectricTestRunner::class)
class AdChainTest {

    private fun chain(positionId: String) = WaterfallAdStrategy(AdContext().apply {
        setLoadManager(AdLoadManager(RuntimeEnvironment.getApplication(), AdRequest3(positionId)))
    })

    /** A loaded loader that another request's chain holds, taken into a chain as its cached ad, leaves the other chain. */
    @Test
    fun loaderTakenFromAnotherChainLeavesIt() {
        val other = chain("22013")
        val taking = chain("22014")
        val cached = object : AdLoader() {}
        other.appendLoader(cached)

        taking.prependLoader(cached)

        assertSame(taking, cached.getOwner<AdChain>())
        assertSame(cached, taking.headLoader)
        assertNull(other.headLoader)
    }
}
