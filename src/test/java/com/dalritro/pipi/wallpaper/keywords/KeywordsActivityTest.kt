package com.dalritro.pipi.wallpaper.keywords

import android.app.Activity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Keywords: the page of one home keyword's wallpapers. Its list items stop on a hidden colour when they bind
 * (Color.parseColor("") in MakeHistoryAdapter.kt:22), so the server here answers with no wallpapers.
 */
@RunWith(RobolectricTestRunner::class)
class KeywordsActivityTest {

    /** start(...) opens the page titled with the keyword, and it asks the server for that keyword's wallpapers. */
    @Test
    fun showsTheKeywordAndAsksForItsWallpapers() {
        LocalServer("""{"": []}""").use { server ->
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            KeywordsActivity.start(host, KeyWordsBean().apply { id = 5; wd = "sea" })
            val activity = Robolectric.buildActivity(KeywordsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            assertEquals("sea", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
            LocalServer.idleUntil { server.requests.isNotEmpty() }
            // the keyword's id goes under its hidden parameter name, which reads as ""
            assertEquals(5, JSONObject(server.requests.first()).getInt(""))
        }
    }
}
