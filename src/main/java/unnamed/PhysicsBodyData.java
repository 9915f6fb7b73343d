/*
 * A mutable holder that pairs a JBox2D Body with its shape type, friction, density and velocity.
 */
package unnamed;

import org.jbox2d.dynamics.Body;

import org.jbox2d.common.Vec2;

public class PhysicsBodyData {
    public int shapeType;
    public float friction;
    public Body shape;
    public float density;
    /**
     * Final, so the velocity vector is changed in place rather than replaced.
     */
    public final Vec2 linearVelocity = new Vec2();
}
