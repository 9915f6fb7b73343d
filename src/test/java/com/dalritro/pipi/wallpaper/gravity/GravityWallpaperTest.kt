package com.dalritro.pipi.wallpaper.gravity

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import unnamed.GyroscopeListener
import unnamed.Renderer4D
import unnamed.ThemeBundleLoader

/** Gravity (4D) wallpaper: the gyroscope's turns reaching the renderer, moving its near layers more than its far ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class GravityWallpaperTest {

    @Test
    fun gyroscopeTurnShiftsNearLayersMoreThanFarOnes() {
        val app: Application = org.robolectric.RuntimeEnvironment.getApplication()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(sensorManager).addSensor(gyroscope)
        val listener = GyroscopeListener(sensorManager, app)
        listener.register()
        val renderer = Renderer4D(app, ThemeBundleLoader.ThemeData().apply { gyro = floatArrayOf(0.05f, 0.2f, 0.4f) })
        renderer.setSensorListener(listener)
        assertEquals(0f, renderer.layerShift(2)[0], 0f)

        for (i in 0..10) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(i * 20_000_000L).setValues(floatArrayOf(0f, 1f, 0f)).build())
        }
        val back = renderer.layerShift(0)[0]
        val front = renderer.layerShift(2)[0]
        assertTrue(back > 0f)
        assertTrue(front > back * 4)
        listener.unregister()
    }
}
