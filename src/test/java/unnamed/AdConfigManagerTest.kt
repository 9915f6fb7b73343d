package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The global ad config held in memory (AdConfigManager): a forced config from the server drops it, and it is fetched again once due. */
@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {

    @Test
    fun forcedConfigIsFetchedAgainOnceDue() {
        // RemoteConfigManager resets on a forced config once the SDK's start is done; here that start stops at a
        // hidden string, so the test makes the reset call itself
        AdConfigManager.getInstance().reset()
        assertFalse(ConfigManager.isLoading())

        // dropped as a failed fetch is: due when the config's lifetime (12 h) has passed since the time 0
        ShadowSystemClock.advanceBy(Duration.ofHours(13))
        AdConfigManager.getInstance().shouldSample("22012")
        assertTrue(ConfigManager.isLoading())
    }
}
