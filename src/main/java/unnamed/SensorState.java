package unnamed;

/** Which motion sensors the device has. */
public interface SensorState {
    boolean hasGyroscope();

    boolean hasAccelerometer();
}
