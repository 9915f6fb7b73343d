/*
 * Holds a body's position vector and its horizontal and vertical speeds.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class MotionState {
    public final Vec2 position;
    public float speedX;
    public float speedY;

    public MotionState() {
        position = new Vec2();
    }
}
