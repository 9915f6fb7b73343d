package com.dalritro.pipi.wallpaper.widget_new

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import com.dalritro.pipi.wallpaper.widget.AddWidgetReceiver
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetRepository

/**
 * Add to the home screen: a pin request asks the launcher for the widget and names the receiver the
 * launcher calls back once it is placed (Robolectric's launcher places it at once and sends that call-back).
 */
@RunWith(RobolectricTestRunner::class)
class NewAppWidgetManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    @Test
    fun pinRequestCallsPinAppWidgetReceiverBack() {
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        assertTrue(NewAppWidgetManager.requestPinWidget(app, WidgetEntity()))
        // PinAppWidgetReceiver then saves the widget's record, which stops on the hidden database name
        // (AppWidgetDatabase.kt:25)
        val callBack = shadowOf(app).broadcastIntents.single()
        assertEquals(PinAppWidgetReceiver::class.java.name, callBack.component?.className)
        assertEquals(PinAppWidgetReceiver.PIN_WIDGET_ACTION, callBack.action)
    }

    @Test
    fun pinningAStylePlacesTheIconWidgetWithThatStyle() {
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        var answer = 0
        WidgetRepository.pinWidget(app, WidgetBean().apply { colNum = 4; rowNum = 2 }) { answer = it }
        assertEquals(200, answer)
        val placed = manager.getAppWidgetIds(ComponentName(app, AppIconWidget::class.java)).single()
        val callBack = shadowOf(app).broadcastIntents.single()
        assertEquals(AddWidgetReceiver::class.java.name, callBack.component?.className)
        assertEquals(AddWidgetRequestCode.ICON.code, callBack.getIntExtra(AddWidgetReceiver.EXTRA_CODE, 0))

        // Android hands the call-back to AddWidgetReceiver (Robolectric registers no manifest receiver from a binary
        // manifest), which puts the pinned style on the placed widget; the widget keeps it on the launcher's updates
        AddWidgetReceiver().onReceive(app, callBack)
        AppIconWidget().onUpdate(app, manager, intArrayOf(placed))
        shadowOf(manager).getViewFor(placed).findViewById<View>(com.rensaria.xydtzm.R.id.imgSet).performClick()
        // its tap opens the style list for its size (the widget's id and size share the hidden key: the width)
        assertEquals(4, shadowOf(app).nextStartedActivity.getIntExtra(StringDecoderFacade.decode(""), -1))
    }
}
