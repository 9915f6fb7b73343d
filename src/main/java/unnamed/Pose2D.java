/*
 * Holds a position and an angle. set() copies values into its own vector instead of sharing the
 * other pose's vector.
 */
package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 2D位姿
 */
public class Pose2D {
    public final Vec2 position;
    public float angle;

    public Pose2D() {
        this.position = new Vec2();
        this.angle = 0.0F;
    }

    /**
     * Returns this so calls can be chained.
     */
    public Pose2D set(Pose2D o) {
        this.angle = o.angle;
        this.position.set(o.position);
        return this;
    }
}
