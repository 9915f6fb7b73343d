package unnamed

import android.app.Activity
import android.os.Looper
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The throttle of full-screen ads (AdLimiter in AdSlot2): while a reward video shows, an interstitial slot is
 * refused at once without a request; once the video closes, the slot's request goes out and its ad loads.
 */
@RunWith(RobolectricTestRunner::class)
class AdSlot2Test {

    @Before @After
    fun clear() = AdLimiter.resetChance()

    @Test
    fun fullScreenSlotWaitsWhileAnotherFullScreenAdShows() {
        DeviceRegistrar.register()
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).get()
        var failed = 0
        val slot = AdSlot2.AdSlotBuilder(AdTag.AD_22012).setListener(object : AdEventListener() {
            override fun onAdFailed(slot: AdSlot2) {
                failed++
            }
        }).build()

        AdLimiter.recordShow(AdTag.AD_44020.adCode, null)
        slot.loadAd(activity)
        assertEquals(1, failed)
        assertEquals(AdStateEnum.INITIAL, slot.state)

        AdLimiter.recordClose(AdTag.AD_44020.adCode)
        slot.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failed)
        assertEquals(AdStateEnum.LOADED, slot.state)
    }
}
