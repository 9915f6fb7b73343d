package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade

/**
 * My widgets: MyWidgetAct, opened for a placed widget, lists the widget styles the server answers;
 * adding one puts it on that widget, which keeps it on the launcher's updates, and closes the list.
 */
@RunWith(RobolectricTestRunner::class)
class MyWidgetActTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun addingAListedStylePutsItOnTheWidgetAndCloses() {
        val manager = AppWidgetManager.getInstance(app)
        val id = 41
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, AppIconWidget::class.java))
        // as the widget's tap opens it (BaseRemoteViews.createPendingIntent: its id and size share the hidden key)
        val open = Intent(app, MyWidgetAct::class.java).putExtra(StringDecoderFacade.decode(""), id)
        LocalServer("""{"list": [{"code": "clock", "name": "Blue clock", "colNum": 4, "rowNum": 2}]}""").use {
            val screen = Robolectric.buildActivity(MyWidgetAct::class.java, open).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.rcvList)
            LocalServer.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Blue clock", row.findViewById<TextView>(R.id.tvWidgetName).text.toString())
            assertNull(shadowOf(manager).getViewFor(id))

            row.findViewById<View>(R.id.tvAddWidget).performClick()
            assertEquals(4, tapOn(id).getIntExtra(StringDecoderFacade.decode(""), -1))
            assertTrue(screen.isFinishing)
        }
        // the launcher's next update draws the style chosen, until the widget is deleted
        AppIconWidget().onUpdate(app, manager, intArrayOf(id))
        assertEquals(4, tapOn(id).getIntExtra(StringDecoderFacade.decode(""), -1))
        AppIconWidget().onDeleted(app, intArrayOf(id))
        AppIconWidget().onUpdate(app, manager, intArrayOf(id))
        assertEquals(0, tapOn(id).getIntExtra(StringDecoderFacade.decode(""), -1))
    }

    /** The widget's tap: it opens MyWidgetAct for the widget's size (its id and size share the hidden key: the width). */
    private fun tapOn(id: Int): Intent {
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById<View>(com.rensaria.xydtzm.R.id.imgSet).performClick()
        return shadowOf(app).nextStartedActivity.also { assertEquals(MyWidgetAct::class.java.name, it.component?.className) }
    }
}
