/*
 * Base class for a physics joint that links two bodies, bodyA and bodyB. The constructor copies
 * the bodies, type, collide flag and user data from a definition, and starts with no list links
 * and inactive. The static createJoint picks the concrete subclass from the definition's
 * jointType. Each subclass supplies the three constraint-solving steps, the two anchors and the
 * reaction force and torque.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

public abstract class AbstractJoint {

    public ContactSolverDef world;
    /**
     * prev and next link joints in a doubly linked chain. Both start null in the constructor, and
     * getNext follows next.
     */
    public AbstractJoint prev;
    public AbstractJoint next;

    private final JointType type;
    /**
     * edgeA and edgeB are created fresh per joint with every link cleared, so a new joint is
     * attached to nothing.
     */
    public LinkedNode edgeA;
    public LinkedNode edgeB;
    public Body bodyA;
    public Body bodyB;
    /**
     * Starts false in the constructor, and nothing in this class sets it to true.
     */
    public boolean active;
    private boolean collideConnected;
    public Object userData;

    public final Body getBodyA() {
        return bodyA;
    }

    public final boolean isCollideConnected() {
        return this.collideConnected;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    /**
     * The type is final and comes only from def.jointType, so the createJoint switch and getType
     * always agree.
     */
    public AbstractJoint(ContactSolverDef world, JointWrapper def) {
        this.world = world;
        type = def.jointType;
        prev = null;
        next = null;
        bodyA = def.bodyA;
        bodyB = def.bodyB;
        collideConnected = def.collideConnected;
        active = false;
        userData = def.userData;
        edgeA = new LinkedNode();
        edgeA.data = null;
        edgeA.node = null;
        edgeA.left = null;
        edgeA.right = null;
        edgeB = new LinkedNode();
        edgeB.data = null;
        edgeB.node = null;
        edgeB.left = null;
        edgeB.right = null;
    }


    /**
     * Dispatches on def.jointType and casts def to the matching definition class. A def whose
     * runtime class does not fit its jointType throws ClassCastException. CONSTANT_VOLUME is the
     * only case given the whole context rather than argContext.getWorld().
     */
    public static AbstractJoint createJoint(JointContext argContext, JointWrapper def) {
        switch (def.jointType) {
            case MOUSE:
                return new MouseJoint(argContext.getWorld(), (MouseJointDef) def);
            case DISTANCE:
                return new DistanceJoint(argContext.getWorld(), (DistanceJointDef) def);
            case PRISMATIC:
                return new PrismaticJoint(argContext.getWorld(), (PrismaticJointDef) def);
            case REVOLUTE:
                return new RevoluteJoint(argContext.getWorld(), (RevoluteJointDef) def);
            case WELD:
                return new WeldJoint(argContext.getWorld(), (WeldJointDef) def);
            case FRICTION:
                return new FrictionJoint(argContext.getWorld(), (FrictionJointDef) def);
            case WHEEL:
                return new WheelJoint(argContext.getWorld(), (WheelJointDef) def);
            case GEAR:
                return new GearJoint(argContext.getWorld(), (GearJointDef) def);
            case PULLEY:
                return new PulleyJoint(argContext.getWorld(), (PulleyJoint2) def);
            case CONSTANT_VOLUME:
                return new ConstantVolumeJoint(argContext, (ConstantVolumeJointDef) def);
            case ROPE:
                return new RopeJoint(argContext.getWorld(), (RopeJointDef) def);
            case MOTOR:
                return new MotorJoint(argContext.getWorld(), (MotorJoint2) def);
            // Any jointType not listed above falls through and makes the method return null, so
            // callers must handle a null joint.
            default:
                break;
        }
        return null;
    }

    public static void destroy(final AbstractJoint argJoint) {
        // Destruction only delegates to the instance's release hook.
        argJoint.release();
    }

    /**
     * Does nothing here. Subclasses override it to free what they hold.
     */
    public void release() {
    }

    public abstract void initVelocityConstraints(final AdResponseBundle data);

    public abstract void solveVelocityConstraints(final AdResponseBundle data);

    /**
     * Unlike the velocity steps, this returns a boolean result to the caller.
     */
    public abstract boolean solvePositionConstraints(final AdResponseBundle data);

    public abstract void getAnchorA(final Vec2 arg0);

    public abstract void getAnchorB(final Vec2 arg0);

    public abstract void getReactionForce(final float argInv_dt, final Vec2 argOut);

    public abstract float getReactionTorque(final float argInv_dt);

    public JointType getType() {
        return type;
    }

    public AbstractJoint getNext() {
        return next;
    }

    public final Body getBodyB() {
        return bodyB;
    }

    public boolean isAwake() {
        // A joint counts as awake only when both of its bodies are awake.
        return bodyA.isAwake() && bodyB.isAwake();
    }
}
