/*
 * Holds a JBox2D world for an on-screen scene and converts between pixels and meters at 50 pixels
 * per meter. setScreenSize must come first: it creates the world with gravity along positive y and
 * encloses the screen rectangle in four static walls. Before that call the world is null, so
 * createBall would fail. stepWorld advances the simulation by a fixed 1/120 second, and
 * getBodyPosition and getBodyAngle report results in pixels and degrees. Friction, restitution and
 * density are copied into each fixture when it is made, so changing them affects only bodies
 * created afterwards.
 */
package unnamed;

import java.util.Random;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * Class PhysicsScene implements support functions for scene management using
 * JBox2D
 *
 */

public class PhysicsScene {
    private World world;
    /**
     * Fixed step per stepWorld call, independent of how much real time has passed between calls.
     */
    private float timeStep = 1.0f / 120;
    private int velocityIterations = 5;
    private int positionIterations = 20;

    private int width;
    private int height;
    private float friction = 0.5f;
    private float restitution = 0.8f;
    private float density = 0.5f;
    // pseudo-random number generator
    private final Random random = new Random();
    private float pixelsPerMeter = 50;

    private float toPixels(float meters) {
        return meters * pixelsPerMeter;
    }

    private float toMeters(float pixels) {
        return pixels / pixelsPerMeter;
    }

    // Create a ball with radius and pixel coordinates (x, y)
    public Body createBall(float x, float y, float radius) {
        // Define the ball body
        BodyDef ballBodyDef = new BodyDef();
        ballBodyDef.type = BodyType.DYNAMIC;

        // Create a circular shape, assign to a fixture and set the material
        // properties
        Shape circle = new CircleShape();
        circle.setRadius(toMeters(radius));

        FixtureDef ballShapeDef = new FixtureDef();
        ballShapeDef.shape = circle;
        ballShapeDef.friction = friction; // friction
        ballShapeDef.restitution = restitution; // restitution (bounciness)
        ballShapeDef.density = density; // density

        // Set the ball location and create a body within the world
        ballBodyDef.position.set(toMeters(x + radius),
                toMeters(y + radius));
        Body ballBody = world.createBody(ballBodyDef);
        ballBody.createFixture(ballShapeDef);
        // Both components lie in [0, 1) m/s, so every ball starts drifting toward positive x and
        // y.
        float nx = random.nextFloat();
        float ny = random.nextFloat();

        ballBody.setLinearVelocity(new Vec2(nx, ny));
        return ballBody;
    }

    // Generate and return normalized height values
    public float normalizeHeight(float screenHeight) {
        // Maps a pixel height to a scene value: with height 1000, screenHeight 0 gives 4, 500
        // gives 1.5 and 1000 gives -1.
        float tmp = -(screenHeight / height - 1) * 5;
        return tmp - 1.0f;
    }

    // Convert meters to pixels and return an array of body coordinates
    public float[] getBodyPosition(Body body) {
        if (body != null) {
            return new float[]{toPixels(body.getPosition().x),
                    toPixels(body.getPosition().y)};
        }
        return null;
    }

    public float getRestitution() {
        return restitution;
    }

    // Step world fixed amount
    public void stepWorld() {
        if (world != null) {
            world.step(timeStep, velocityIterations, positionIterations);
        }
    }

    public void setScreenSize(int width, int height) {
        // Replaces any earlier world, so bodies created before this call are dropped.
        initWorld();
        this.width = width;
        this.height = height;

        PolygonShape polygonShape = new PolygonShape();
        BodyDef wallBodyDef = new BodyDef();
        wallBodyDef.type = BodyType.STATIC;
        // setAsBox takes half-extents, so the side walls are 2 m (100 px) thick and twice the
        // screen height tall, centred on y = 0.
        float boxW = toMeters(pixelsPerMeter);
        float boxH = toMeters(height);
        Body wallBody;
        polygonShape.setAsBox(boxW, boxH);
        FixtureDef boxShapeDef = new FixtureDef();
        boxShapeDef.shape = polygonShape;
        boxShapeDef.friction = friction; // friction
        boxShapeDef.restitution = restitution; // restitution (bounciness)
        boxShapeDef.density = density; // density

        // side left and right
        wallBodyDef.position.set(-boxW, 0);
        wallBody = world.createBody(wallBodyDef);
        wallBody.createFixture(boxShapeDef);

        // Each centre sits one half-thickness outside the screen, so the inner faces of the side
        // walls lie exactly at x = 0 and x = width.
        wallBodyDef.position.set(toMeters(width) + boxW, 0);
        wallBody = world.createBody(wallBodyDef);
        wallBody.createFixture(boxShapeDef);

        // top and bottom
        boxW = toMeters(width);
        float y = toMeters(pixelsPerMeter);
        // JBox2D copies the shape into each fixture at createFixture, so reshaping the same
        // PolygonShape here does not alter the side walls already created.
        polygonShape.setAsBox(boxW, y);
        boxShapeDef.shape = polygonShape;
        wallBodyDef.position.set(0, -y);
        wallBody = world.createBody(wallBodyDef);
        wallBody.createFixture(boxShapeDef);

        // The bottom wall's top face sits at the screen height, and the top wall's lower face sits
        // at y = 0.
        wallBodyDef.position.set(0, toMeters(height) + y);
        wallBody = world.createBody(wallBodyDef);
        wallBody.createFixture(boxShapeDef);

    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getBodyAngle(Body body) {
        if (body != null) {
            // Converts radians to degrees and wraps with %, which keeps the sign: -π/2 gives -90
            // and 7π/2 gives 270.
            return (float) ((body.getAngle() / Math.PI * 180) % 360);
        } else {
            return 0;
        }
    }

    public float getDensity() {
        return density;
    }

    public float getFriction() {
        return friction;
    }

    public void initWorld() {
        world = new World(new Vec2(0.0f, 10.0f));
    }

    public float toNormalizedX(float x) {
        // Maps 0..width to about -1.16..1.158; for example, x = width/2 gives -0.001.
        return x / width * 2.318f - 1.16f;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;

    }
}
