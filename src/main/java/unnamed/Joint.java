/*
 * Mutable holder for a JBox2D joint setup: the joint type, the two bodies it links, arbitrary user
 * data and whether those two bodies may collide.
 */
package unnamed;

import org.jbox2d.dynamics.Body;

import org.jbox2d.dynamics.joints.JointType;

public class Joint {

  /**
   * Only the type is required; both bodies and the user data start null and collision between the
   * linked bodies starts off.
   */
  public Joint(JointType type) {
    this.type = type;
    this.userData = null;
    this.bodyA = null;
    this.bodyB = null;
    this.collideConnected = false;
  }

  public JointType type;
  public Object userData;
  public Body bodyA;
  public Body bodyB;
  public boolean collideConnected;
}
