/*
 * Checks once, in the constructor, whether the SensorManager lists any gyroscope and any
 * accelerometer. Both SensorState queries then answer from those stored flags without asking the
 * manager again.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public final class SensorSupport implements SensorState {

    private boolean hasGyroscope;
    private boolean hasAccelerometer;

    public SensorSupport(SensorManager mSensorManager) {
        List<Sensor> gyroscopeSensors = mSensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
        // An empty list leaves the flag at its default of false.
        if (gyroscopeSensors.size() > 0) {
            hasGyroscope = true;
        }
        List<Sensor> accelerometerSensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensors.size() > 0) {
            hasAccelerometer = true;
        }
        String gyroscopeMessage = StringDecoder.decode("") + hasGyroscope;
        String accelerometerMessage = StringDecoder.decode("") + hasAccelerometer;
    }

    @Override
    public boolean hasGyroscope() {
        return hasGyroscope;
    }

    @Override
    public boolean hasAccelerometer() {
        return hasAccelerometer;
    }

}
