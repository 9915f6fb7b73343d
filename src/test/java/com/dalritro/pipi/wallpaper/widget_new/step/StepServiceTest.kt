/*
 * Builds StepService under Robolectric with a shadow sensor manager, feeds it fake sensor events
 * and reads the saved count back through the same preference store the service writes to. The
 * first test expects one step-detector event to be saved as today's date joined to a count of 1.
 * The second test sends only an accelerometer event and expects nothing saved, then destroys the
 * service and expects its listener gone.
 */
package com.dalritro.pipi.wallpaper.widget_new.step

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import unnamed.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Step counter: StepService listens to the step detector and saves today's steps for the step widgets. */
@RunWith(RobolectricTestRunner::class)
class StepServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)

    // StepCountStore's preference, under the names the store itself uses
    private fun saved(): String? =
        SPUtils.getInstance(StringDecoder.decodeString("")).getString(StringDecoder.decodeString(""), null)

    @Test
    fun aDetectedStepIsSavedAsTodaysCount() {
        // The detector is added to the shadow before the service is built, so it is already
        // present when the service is created and started.
        val detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        sensors.addSensor(detector)
        val service = Robolectric.buildService(StepService::class.java).create().startCommand(0, 1).get()
        assertTrue(sensors.hasListener(service))

        // One event with a single value of 1 stands for one detected step, so the saved count must
        // be 1.
        val step = SensorEventBuilder.newBuilder(detector, floatArrayOf(1f)).setTimestamp(1).build()
        sensors.sendSensorEventToListeners(step)

        val today = SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault()).format(Date())
        // The expected text is today's date, then the decoded string between, then the count
        // appended as the number 1.
        assertEquals(today + StringDecoder.decodeString("") + 1, saved())
    }

    @Test
    fun otherSensorsCountNoStepsAndStoppingUnregisters() {
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR))
        val controller = Robolectric.buildService(StepService::class.java).create()
        // This sensor is never added to the shadow; its event must leave no count behind.
        val shake = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val shaken = SensorEventBuilder.newBuilder(shake, floatArrayOf(0f, 9.8f, 0f)).setTimestamp(1).build()
        sensors.sendSensorEventToListeners(shaken)
        assertNull(saved())
        // Destroying through the controller runs the service's teardown, after which the shadow
        // must hold no listener for it.
        controller.destroy()
        assertFalse(sensors.hasListener(controller.get()))
    }
}
