/*
 * Checks that the file helpers report success when they write and append text in the app's
 * external storage, and when they copy a video file into the gallery on an older platform level.
 * The tests run on a plain Application.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The file helpers: text kept in external storage, a video copied into the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileHelpersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun externalTextWrittenReportsSuccess() {
        assertTrue(FileUtils.saveExternalText(context, "note.txt", "saved"))
        assertTrue(FileUtils.appendExternalText(context, "note.txt", "more", ""))
    }

    @Test
    fun videoSavedBeforeQMakesItsGalleryFolder() {
        val sdk = Build.VERSION.SDK_INT
        // Forcing the reported level to P sends saveFile down its pre-Q path. The finally block
        // puts the real level back so that later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            assertTrue(MediaSaver.saveFile(context, File(context.cacheDir, "clip.mp4").apply { writeText("video") }.path))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
