/*
 * Turns accelerometer readings into a smoothed tilt for phones without a gyroscope. getSensorType
 * names the accelerometer to the base listener. onSensorChanged scales each reading by Earth's
 * gravity and passes it through the inherited clamp. It then moves the inherited offsetX and
 * offsetY a fixed fraction of the way toward the new value.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

/** Tilt from the accelerometer (phones without a gyroscope): the direction of gravity, smoothed. */
public class AccelerometerListener extends MySensorEventListener {

    /** Weight of a new reading in the smoothing. */
    private static final float SMOOTHING = 0.15f;

    public AccelerometerListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context);
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from another sensor type are ignored, but an event whose sensor object is null
        // still passes.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        // X is negated before scaling, so a reading of +g on the device's x axis gives -1 before
        // clamp.
        float x = clamp(-event.values[0] / SensorManager.GRAVITY_EARTH);
        // The 0.5 shift centres Y: a phone held upright (reading about g) gives 0.5, and one lying
        // flat (about 0) gives -0.5.
        float y = clamp(event.values[1] / SensorManager.GRAVITY_EARTH - 0.5f);
        // This is exponential smoothing. From offsetX 0, a steady x of 1 gives 0.15, then 0.2775,
        // and nears 1 geometrically.
        offsetX += (x - offsetX) * SMOOTHING;
        offsetY += (y - offsetY) * SMOOTHING;
    }
}
