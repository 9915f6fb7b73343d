package unnamed

import android.app.Application
import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The file helpers: text kept in external storage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileHelpersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun externalTextWrittenReportsSuccess() {
        assertTrue(FileUtils.saveExternalText(context, "note.txt", "saved"))
        assertTrue(FileUtils.appendExternalText(context, "note.txt", "more", ""))
    }
}
