package unnamed

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.yao.guang.adcore.ad.data.PositionConfigBean
import com.yao.guang.adcore.ad.data.PreLoadBean
import com.yao.guang.adcore.ad.loader.AdLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mediation's preloading: the positions of the preload list (AdPreloadManager) and the loaders of the pool (AdPreloadManager2). */
@RunWith(RobolectricTestRunner::class)
class AdPreloadTest {

    /** A position of the preload list is loaded: once its load has answered, it leaves the list of positions loading. */
    @Test
    fun preloadListLoadsItsPosition() {
        val source = GsonUtils.fromJson("""{"adPlatform":"KuaishouAdapter","adId":"1","adType":1,"priorityS":1}""",
            PositionConfigBean.PositionConfigItem::class.java)
        ExperimentGate.getInstance().setPreset("44023", PositionConfigBean().apply { adConfig = arrayListOf(source) })
        try {
            DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
            val position = PreLoadBean.AdConfigBean().apply { adPosId = "44023" }
            val bean = PreLoadBean().apply { adLoadQueueSize = 1; positionList = mutableListOf(position) }
            val manager = AdPreloadManager.getInstance()
            // The preload list comes from a server path the code hides (""): the test hands on what that request answers.
            AdPreloadManager.dispatchPreLoadBean(manager, bean, false)
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(AdPreloadManager.getLoadedConfigs(manager).contains(position))
        } finally {
            ExperimentGate.getInstance().setPreset("44023", null)
        }
    }

    /** With a primary quota and no secondary one, a preload under the primary quota preloads the pool's loader. */
    @Test
    fun primaryQuotaPreloadsWhileTheSecondaryIsNone() {
        // The source type that is preloaded is a hidden string (""): the loader's source goes by that name.
        val hiddenType = object : AdRequest2() {
            override fun getSourceName() = ""
        }
        var preloaded = false
        val loader = object : AdLoader() {
            init {
                this.adRequest = hiddenType
                this.pollInterval = 30
            }

            override fun preload() {
                preloaded = true
            }
        }
        AdPreloadManager2.setQuotas(1, 0)
        try {
            AdPreloadManager2.preloadAds(setOf(LoaderEntry.createFor(loader)), true)
        } finally {
            AdPreloadManager2.setQuotas(0, 0)
        }
        assertTrue(preloaded)
    }
}
