package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.app.Application
import android.bluetooth.BluetoothDevice
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Special widgets, AirPods: a chosen pop-up style is saved and starts AirpodsService, which listens for
 * Bluetooth connections to show the pop-up; going back to the default forgets the style and stops the service.
 * AirpodsMainAct, where the style is chosen, stops on a hidden colour (AirpodsMainAct.kt:91).
 */
@RunWith(RobolectricTestRunner::class)
class AirpodsManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun savedStyleRunsTheServiceUntilCleared() {
        val airpods = AirpodsManager.instance
        airpods.saveConfig(AirpodsConfig("Airpods_Pro", "My buds"))
        val start = shadowOf(app).nextStartedService
        assertEquals(AirpodsService::class.java.name, start.component?.className)
        assertEquals(AirpodsConfig("Airpods_Pro", "My buds"), airpods.getConfig())

        Robolectric.buildService(AirpodsService::class.java, start).create()
        assertTrue(shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(BluetoothDevice.ACTION_ACL_CONNECTED) })

        airpods.clearConfig()
        assertEquals(AirpodsService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertFalse(airpods.hasConfig())
    }
}
