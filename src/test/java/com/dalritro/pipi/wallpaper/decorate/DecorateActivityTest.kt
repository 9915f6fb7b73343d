package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Decorate: the decoration list shows the served wallpapers, one opens DecorateDetailActivity, close
 * leaves. (The detail screen stops inflating its DragProgressBar, which parses a hidden colour, DragProgressBar.kt:54;
 * DecorateAccessibilityServiceTest saves the choice as that screen does.)
 */
@RunWith(RobolectricTestRunner::class)
class DecorateActivityTest {

    @Test
    fun listOpensTheDecorationDetail() {
        LocalServer("""{"": [{"id": 61}, {"id": 62}]}""").use {
            val act = Robolectric.buildActivity(DecorateActivity::class.java).setup().get()
            LocalServer.idleUntil { act.wallPaperAdapter.data.isNotEmpty() }
            assertEquals(listOf(61, 62), act.wallPaperAdapter.data.map { it.id })

            val list = act.findViewById<RecyclerView>(R.id.listHomeTab)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(DecorateDetailActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)

            act.findViewById<View>(R.id.imgClose).performClick()
            assertTrue(act.isFinishing)
        }
    }
}
