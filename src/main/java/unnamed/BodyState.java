/*
 * Mutable holder for one body's state: position and velocity vectors, shape, joint list, user
 * data, collision filter bits and material values.
 */
package unnamed;

import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointEdge;

public class BodyState {
    /**
     * Final, so these vectors are updated in place rather than replaced.
     */
    public final Vec2 position = new Vec2();
    public final Vec2 velocity = new Vec2();

    public Shape shape;

    public JointEdge jointList;

    public Object userData;
    public int categoryBits = 0;
    public int maskBits = 0;
    public float friction = 0.0f;
    public float restitution = 0.0f;
    public float density = 1.0f;
    public boolean enabled = true;
}
