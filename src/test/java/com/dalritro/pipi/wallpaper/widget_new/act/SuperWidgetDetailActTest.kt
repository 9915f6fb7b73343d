package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Widget detail, the super widgets: SuperWidgetDetailAct shows the style the server describes, its apply
 * button marked as unlocked by a video ad for a free style. (Applying it then reads the widget database, whose name
 * is hidden: AppWidgetDatabase.kt:25, WidgetPresenter.loadDefaultWidget drops the failure.)
 */
@RunWith(RobolectricTestRunner::class)
class SuperWidgetDetailActTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheServersStyleWithItsUnlockMark() {
        val code = WidgetType.Super_Gossip_46.code
        LocalServer("""{"": {"widgetInfoList": [{"widgetCode": "$code", "vipStatus": 0}]}}""").use {
            SuperWidgetDetailAct.startWithCode(app, code)
            val screen = Robolectric.buildActivity(SuperWidgetDetailAct::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
            val shown = screen.findViewById<FrameLayout>(R.id.widgetContainer)
            LocalServer.idleUntil { shown.childCount > 0 }
            assertEquals(GossipDetailView::class.java, shown.getChildAt(0).javaClass)

            val mark = screen.findViewById<View>(R.id.abApply).findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivIcon)
            assertEquals(View.VISIBLE, mark.visibility)
            assertEquals(R.mipmap.icon_play_widget_detail, shadowOf(mark.drawable).createdFromResId)
        }
    }
}
