package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The tilt input of the 4D (gravity) wallpaper: a sensor listener that keeps how far the phone is turned,
 * as x and y offsets in -1..1, for the renderer to shift its layers by.
 */
public abstract class MySensorEventListener implements SensorEventListener {

    protected final SensorManager sensorManager;
    protected final Context context;
    protected volatile float offsetX;
    protected volatile float offsetY;

    protected MySensorEventListener(SensorManager sensorManager, Context context) {
        this.sensorManager = sensorManager;
        this.context = context;
    }

    /** The sensor type this listener reads. */
    protected abstract int getSensorType();

    public void register() {
        Sensor sensor = sensorManager.getDefaultSensor(getSensorType());
        if (sensor == null) {
            throw new IllegalStateException("no sensor of type " + getSensorType());
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    protected static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
