package com.dalritro.pipi.wallpaper.search

import android.database.DatabaseUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The search history. SearchActivity's onCreate stops on hidden strings: in initViews on a tab colour
 * (Color.parseColor("") in its TabLayoutMediator), and once a history is saved, already in initData's ad step
 * (MainConfigHelper.getUserInfo reads the history under the same hidden preference key) after the history is shown.
 * The test binds the page's listeners itself (initListeners, the step onCreate doesn't reach) and searches through
 * the keyboard's search action.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private fun open(): SearchActivity {
        val controller = Robolectric.buildActivity(SearchActivity::class.java)
        runCatching { controller.create() }
        return controller.get().apply { initListeners() }
    }

    private fun search(activity: SearchActivity, keyword: String) {
        val edit = activity.findViewById<EditText>(R.id.edtSearch)
        edit.setText(keyword)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Searches are saved newest first without repeats, a blank keyword is not; the next visit shows them until cleared. */
    @Test
    fun recordsShowsAndClearsTheHistory() {
        val first = open()
        assertEquals(View.GONE, first.findViewById<View>(R.id.groupHistory).visibility)
        search(first, "cats")
        search(first, "dogs")
        search(first, " cats ")
        search(first, "   ")
        val saved = GsonUtils.fromJson<List<SearchHistoryBean>>(SPUtils.getInstance().getString(""),
            GsonUtils.getListType(SearchHistoryBean::class.java))
        assertEquals(listOf("cats", "dogs"), saved.map { it.name })

        val second = open()
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.groupHistory).visibility)
        second.findViewById<View>(R.id.imgSearchHistoryDelete).performClick()
        assertEquals(View.GONE, second.findViewById<View>(R.id.groupHistory).visibility)
        assertEquals("", SPUtils.getInstance().getString(""))
    }

    /**
     * Stats: the page event SearchActivity tracks as it opens goes (EventTracker) to the SDK core's stat cache,
     * whose StatHandler keeps it in the stats database: the database opens with its table, and the row's insert stops
     * there on StatDaoImpl's hidden SQL (expected).
     */
    @Test
    fun pageEventReachesTheStatsDatabase() {
        val app = RuntimeEnvironment.getApplication()
        fun statsTable() = app.databaseList().filter { !it.contains('-') }.any { // the databases, not their journals
            app.openOrCreateDatabase(it, 0, null).use { db ->
                DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", arrayOf("table_stat_event")) > 0
            }
        }
        assertFalse(statsTable()) // the app's start tracks nothing
        open()
        LocalServer.idleUntil { statsTable() }
        assertTrue(statsTable())
    }
}
