package com.dalritro.pipi.wallpaper.home.act

import android.app.Application
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Mine: the suggestion page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class SuggestActTest {

    /** Mine job: submitting an empty suggestion only shows a toast; the page stays open and nothing is sent. */
    @Test
    fun emptySuggestionShowsAToastAndStaysOpen() {
        val activity = Robolectric.buildActivity(SuggestAct::class.java).setup().get()
        assertEquals("", activity.findViewById<EditText>(R.id.edtSuggestInput).text.toString())
        assertEquals(0, ShadowToast.shownToastCount())
        activity.findViewById<TextView>(R.id.tvSuggestSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }
}
