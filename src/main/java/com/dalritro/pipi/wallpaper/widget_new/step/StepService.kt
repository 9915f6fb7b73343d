/*
 * Registers for the step detector sensor when the service is created, and on each event adds the
 * number of event values to the count stored under today's date. With no sensor service or no step
 * detector, nothing is registered and nothing is counted. START_STICKY asks the system to recreate
 * the service after it is killed, and onDestroy removes the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.step

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import unnamed.StepCountStore
import unnamed.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Counts today's steps for the step widgets: each step the step detector reports adds one to StepCountStore. */
class StepService : Service(), SensorEventListener {

    private var sensorManager: SensorManager? = null

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(SENSOR_SERVICE) as? SensorManager ?: return
        val detector = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) ?: return
        manager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL)
        // sensorManager is stored only after registration succeeded, so onDestroy unregisters only
        // in that case.
        sensorManager = manager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_STEP_DETECTOR) return
        // The date key is formatted anew for each event, using the default locale.
        val today = SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault()).format(Date())
        // Reads today's current count and writes it back, increased, under today's key.
        StepCountStore.saveStepCount(today, StepCountStore.getTodayStepCount() + event.values.size)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        super.onDestroy()
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
