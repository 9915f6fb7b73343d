package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

public class MotorJoint2 extends JointWrapper {

  /** Position of bodyB minus the position of bodyA, in bodyA's frame */
  public final Vec2 offset = new Vec2();

  /** The angle of bodyB minus the angle of bodyA. */
  public float angleOffset = 0f;
  /** The maximum motor force in N. */
  public float maxForce = 1f;
  /** The maximum motor torque in N.m. */
  public float maxTorque = 1f;
  /** Position correction factor in the range [0,1]. */
  public float correctionFactor = 0.3f;

  public MotorJoint2() {
    super(JointType.MOTOR);
  }

  /**
   * Sets both bodies and takes the offsets from their current positions and angles.
   */
  public void initialize(PhysicsBody body1, PhysicsBody body2) {
    this.bodyA = body1;
    this.bodyB = body2;

    // Initialize the offset
    Vec2 xB = body2.getPosition();
    bodyA.getLocalPointToOut(xB, offset);

    // Initialize the angle offset
    float angleA = bodyA.getAngle();
    angleOffset = bodyB.getAngle() - angleA;
  }

}
