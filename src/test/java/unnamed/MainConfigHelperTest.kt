package unnamed

import com.dalritro.pipi.wallpaper.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home feed's inserted tag that MainConfigHelper asks the server for. */
@RunWith(RobolectricTestRunner::class)
class MainConfigHelperTest {

    /** An answer without the tag keeps no tag and is reported as answered. */
    @Test
    fun answerWithoutTagKeepsNone() {
        LocalServer("{}").use {
            var answered: Int? = null
            MainConfigHelper.requestInsertTag(object : MainConfigHelper.ResultCallback {
                override fun onCallback(result: Int) { answered = result }
            })
            LocalServer.idleUntil { answered != null }
            assertEquals(1, answered)
            assertNull(MainConfigHelper.getInsertTagBean())
        }
    }
}
