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
@Config(application = Application::class)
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

    /** Rule the suggestion rests on: input is cut to 50 characters, and the counter counts what is typed. */
    @Test
    fun inputIsCappedAtFiftyCharacters() {
        val activity = Robolectric.buildActivity(SuggestAct::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.edtSuggestInput)
        input.setText("a".repeat(12))
        assertEquals("12", activity.findViewById<TextView>(R.id.tvSuggestNum).text.toString())
        input.setText("b".repeat(60))
        assertEquals("b".repeat(50), input.text.toString())
        assertEquals(50, input.selectionEnd)
        assertEquals("50", activity.findViewById<TextView>(R.id.tvSuggestNum).text.toString())
    }
}
