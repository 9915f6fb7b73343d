/*
 * Robolectric tests for the gravity wallpaper path, from gyroscope events to the renderer, the
 * theme list, the preview and the live wallpaper engine. The first test works without an activity:
 * a shadow gyroscope is added to the SensorManager, a GyroscopeListener registers on it, a
 * Renderer4D reads from that listener, and synthetic events are fed in directly. The second serves
 * a one-theme list through LocalServer, taps it and builds the preview from the started Intent. It
 * then starts the service's engine and checks that its listener is registered with the same shadow
 * SensorManager.
 */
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
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.TestMainApplication
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import unnamed.GyroscopeListener
import unnamed.Renderer4D
import unnamed.ThemeBundleLoader

/** Gravity (4D) wallpaper: the gyroscope's turns reaching the renderer, moving its near layers more than its far ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GravityWallpaperTest {

    @Test
    fun gyroscopeTurnShiftsNearLayersMoreThanFarOnes() {
        val app: Application = org.robolectric.RuntimeEnvironment.getApplication()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(sensorManager).addSensor(gyroscope)
        val listener = GyroscopeListener(sensorManager, app)
        listener.register()
        // Three per-layer gyro factors; only layers 0 and 2 are read below, and their factors
        // differ eightfold (0.4 / 0.05), which leaves room above the factor of 4 asserted later.
        val renderer = Renderer4D(app, ThemeBundleLoader.ThemeData().apply { gyro = floatArrayOf(0.05f, 0.2f, 0.4f) })
        renderer.setSensorListener(listener)
        // Before any event, the near layer has not moved at all (delta 0).
        assertEquals(0f, renderer.layerShift(2)[0], 0f)

        // Eleven events (i = 0..10), 20 ms apart in nanoseconds, so 200 ms pass from the first to
        // the last, each turning at 1 rad/s about the y axis.
        for (i in 0..10) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(i * 20_000_000L).setValues(floatArrayOf(0f, 1f, 0f)).build())
        }
        val back = renderer.layerShift(0)[0]
        val front = renderer.layerShift(2)[0]
        assertTrue(back > 0f)
        assertTrue(front > back * 4)
        // Detaches the listener from the shadow manager.
        listener.unregister()
    }

    /**
     * The list from the server opens the preview on the theme tapped, whose layers, once ready, enable "set";
     * GravityWallpaperService's engine, as the chooser starts it, follows the gyroscope. (The preview's GLSurfaceView4D
     * stops where it looks its sensor service up by a hidden name, GLSurfaceView4D.java:55; "set" stops where it asks
     * for the storage permission under hidden names, PermissionHelper.requestPermission4RW.)
     */
    @Test
    @Config(application = TestMainApplication::class)
    fun listOpensThePreviewAndTheWallpaperEngineFollowsTheGyroscope() {
        val app: Application = org.robolectric.RuntimeEnvironment.getApplication()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        LocalServer("""{"": [{"id": 21, "wallpaperName": "Depth", "imageGroup": []}]}""").use {
            val list = Robolectric.buildActivity(GravityActivity::class.java).setup().get()
            val recycler = list.findViewById<RecyclerView>(R.id.recyclerView4D)
            // Drains the looper until the served item is bound to row 0.
            LocalServer.idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
            recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val opened = shadowOf(list).nextStartedActivity
            assertEquals(GravityPreviewActivity::class.java.name, opened.component!!.className)

            val controller = Robolectric.buildActivity(GravityPreviewActivity::class.java, opened)
            // setup() throws partway through, yet controller.get() below still returns the
            // activity, and idling runs what it had posted.
            assertThrows(NullPointerException::class.java) { controller.setup() }
            shadowOf(Looper.getMainLooper()).idle()
            val preview = controller.get()
            val set = preview.findViewById<View>(R.id.tvSetWallpaper)
            assertTrue(set.isEnabled)
        }
        // Built after the server is closed; the engine needs only the gyroscope added above.
        val engine = Robolectric.setupService(GravityWallpaperService::class.java).onCreateEngine() as GravityWallpaperService.GravityEngine
        // Surface first, then visibility, the order in which the chooser drives an engine.
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        assertTrue(engine.sensorListener is GyroscopeListener)
        assertTrue(shadowOf(sensorManager).hasListener(engine.sensorListener))
    }
}
