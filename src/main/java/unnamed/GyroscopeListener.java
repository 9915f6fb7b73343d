package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

/** Tilt from the gyroscope: the turn rates are summed over time and drift slowly back to the centre. */
public class GyroscopeListener extends MySensorEventListener {

    /** Radians of turn that move a layer to its full offset. */
    private static final float FULL_TURN = 0.6f;
    /** Share of the offset kept per second, so the picture settles back to the centre. */
    private static final float RETURN_PER_SECOND = 0.5f;

    private long lastTimestamp;

    public GyroscopeListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context);
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_GYROSCOPE;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
            return;
        }
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1_000_000_000f;
            if (dt > 0 && dt < 1f) {
                float keep = (float) Math.pow(RETURN_PER_SECOND, dt);
                // turning about the y axis moves the picture sideways, about the x axis up and down
                offsetX = clamp(offsetX * keep + event.values[1] * dt / FULL_TURN);
                offsetY = clamp(offsetY * keep + event.values[0] * dt / FULL_TURN);
            }
        }
        lastTimestamp = event.timestamp;
    }
}
