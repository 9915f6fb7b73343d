/*
 * Checks that the user info page fills its gender and age rows from the served JSON, then that a
 * click on the age row opens an AgeDialog whose list holds the served ages in order.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import com.dalritro.pipi.wallpaper.find
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the mine page: the user's info page. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    /**
     * Runs the tasks queued on the main looper, so work posted by a click is done before the test
     * looks for its result.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user's gender and age, as the server answers them, show; the age row then offers the server's ages. */
    @Test
    fun userInfoShowsAndTheAgeRowOffersTheAges() {
        LocalServer("""{"": {"sexDesc": "F", "ageDesc": "18-24", "ageDescList": ["18-24", "25-30"]}}""").use {
            val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
            val age = page.findViewById<View>(R.id.userInfoAgeInclude)
            // The server's answer comes after setup returns, so the age row is empty until then.
            LocalServer.idleUntil { age.findViewById<TextView>(R.id.info).text.isNotEmpty() }
            assertEquals("18-24", age.findViewById<TextView>(R.id.info).text.toString())
            assertEquals("F", page.findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text.toString())

            age.performClick()
            idle()
            // The `!!` fails the test when no AgeDialog was shown.
            val list = page.window.decorView.find(AgeDialog::class.java)!!.findViewById<RecyclerView>(R.id.ageRecyclerView)
            assertEquals(listOf("18-24", "25-30"), (list.adapter as AgeAdapter).data)
        }
    }
}
