package com.dalritro.pipi.wallpaper.widget_new

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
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
import unnamed.WidgetEntity
import unnamed.WidgetRepository

/**
 * Add to the home screen (P9 job 3): a pin request asks the launcher for the widget and names the receiver the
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
    fun pinningAStylePlacesTheIconWidgetAndCallsAddWidgetReceiverBack() {
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        var answer = 0
        WidgetRepository.pinWidget(app, WidgetBean()) { answer = it }
        assertEquals(200, answer)
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, AppIconWidget::class.java)).size)
        val callBack = shadowOf(app).broadcastIntents.single()
        assertEquals(AddWidgetReceiver::class.java.name, callBack.component?.className)
        assertEquals(AddWidgetRequestCode.ICON.code, callBack.getIntExtra(AddWidgetReceiver.EXTRA_CODE, 0))
    }
}
