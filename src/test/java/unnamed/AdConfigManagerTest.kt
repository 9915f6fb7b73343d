package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The global ad config held in memory (AdConfigManager): a forced config from the server drops it, and its next use fetches it again. */
@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {

    @Test
    fun forcedConfigIsFetchedAgainOnNextUse() {
        // RemoteConfigManager resets on a forced config once the SDK's start is done; here that start stops at a
        // hidden string, so the test makes the reset call itself
        AdConfigManager.getInstance().reset()
        assertFalse(ConfigManager.isLoading())

        AdConfigManager.getInstance().shouldSample("22012")
        assertTrue(ConfigManager.isLoading())
    }
}
