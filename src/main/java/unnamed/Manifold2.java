/*
 * A mutable holder of physics values with no behavior. It has scalar parameters, two Mat22
 * rotations, a center vector and a points array whose length is
 * PhysicsSettings.POSITION_ITERATIONS. The constructor fills every slot of the array.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public class Manifold2 {

    public int pointCount;

    public float friction;

    public float restitution;

    public float density;

    public float damping;

    public float mass;

    public float gravityScale;

    public int maxIterations;

    public int maxPoints;

    public int typeIndex;

    public float lifetime;

    /**
     * The length is fixed when the object is created; this code does not tie pointCount to it.
     */
    public ManifoldPoint[] points = new ManifoldPoint[PhysicsSettings.POSITION_ITERATIONS];

    public final Vec2 center = new Vec2();

    public final Mat22 rotationA;

    public final Mat22 rotationB;

    public Manifold2() {
        this.rotationA = new Mat22();
        this.rotationB = new Mat22();

        // Every slot is filled, so callers can write into points[i] without null checks.
        for(int i = 0; i < this.points.length; ++i) {
            this.points[i] = new ManifoldPoint();
        }

    }

    /**
     * A per-point record: two preallocated vectors and scalars that are changed in place.
     */
    public static class ManifoldPoint {

        public final Vec2 localPointA = new Vec2();

        public final Vec2 localPointB = new Vec2();

        public float normalImpulse;

        public float tangentImpulse;

        public float separation;

        public float friction;

        public float anchorDistance;
    }
}
