package unnamed

import android.os.Looper
import com.google.gson.Gson
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mediation's chain building (AdChainBuilder): its frequency limit (prepareAdResult: a source priced at or above
 * the position's eCPM limit is loaded until its show count reaches the source's maximum, then no loader is made for
 * it), and a position config without bid sources (loadAds).
 */
@RunWith(RobolectricTestRunner::class)
class AdShowLimitTest {

    @Test
    fun sourceAtItsShowLimitGetsNoLoader() {
        DeviceRegistrar.register()
        val app = RuntimeEnvironment.getApplication()
        val config = Gson().fromJson(
            """{"ecpmLimit":5,"adConfig":[{"adPlatform":"KuaishouAdapter","adType":4,"adId":"33001",
               "thirdEcpm":8.0,"maxShowCount":1,"recordShowCountKey":"limit-33001"}]}""",
            PositionConfigBean::class.java
        )
        val params = AdChainBuilder.AdRequest().apply {
            positionId = "33001"
            context = app
            positionConfig = config
            request = AdLoadManager(app, AdRequest3("33001"))
            listener = AdRequest3("33001")
        }
        val source = config.adConfig[0]

        assertNotNull(AdChainBuilder.prepareAdResult(params, source, AdConfig.SourceConfig(), null).loader)
        AdCountTracker.getInstance().incrementStringCount("limit-33001")
        assertNull(AdChainBuilder.prepareAdResult(params, source, AdConfig.SourceConfig(), null).loader)
    }

    /** A position whose config carries no bid sources ("bidConfigs": null) loads its plain sources. */
    @Test
    fun positionWithoutBidConfigsLoadsItsSources() {
        val config = Gson().fromJson(
            """{"bidConfigs":null,"adConfig":[{"adPlatform":"KuaishouAdapter","adId":"1","adType":1,"priorityS":1}]}""",
            PositionConfigBean::class.java
        )
        ExperimentGate.getInstance().setPreset("44021", config)
        try {
            DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
            val request = AdLoadManager(RuntimeEnvironment.getApplication(), AdRequest3("44021"))
            request.load()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals("1", request.adLoader.positionConfig.adId)
        } finally {
            ExperimentGate.getInstance().setPreset("44021", null)
        }
    }

    /** A shown ad whose loader has no network request is still counted for its ad type. */
    @Test
    fun showOfALoaderWithoutRequestCountsForItsType() {
        val tracker = AdCountTracker.getInstance()
        val shown = tracker.getIntCount(7)
        tracker.recordLoad(object : AdLoader() {
            init { adType = 7 }
        })
        assertEquals(shown + 1, tracker.getIntCount(7))
    }
}
