/*
 * Describes a pulley joint between two bodies. initialize stores the ground anchors as given,
 * converts the body anchors into each body's local coordinates, and records both rope lengths and
 * the ratio. The constructor lets the connected bodies collide.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointType;

/**
 * 连接两个刚体，并在两个动点和两个地面点之间连上绳索。
 */
public class PulleyJoint2 extends JointWrapper {
	public Vec2
			topLeftDir = new Vec2(-1, 1),
			topRightDir = new Vec2(1, 1),
			bottomLeftDir = new Vec2(-1, 0),
			bottomRightDir = new Vec2(1, 0);
	public float
			lengthA = 0,
			lengthB = 0,
			ratio = 1;

	public PulleyJoint2() {
		super(JointType.PULLEY);
		this.collideConnected = true;
	}

	/**
	 * 使用地面锚点、刚体锚点和比率初始化关节，并计算两段绳索的长度。
	 *
	 * @param bodyA
	 *            主动体
	 * @param bodyB
	 *            被动体
	 * @param groundAnchorA
	 *            地面锚点A(世界坐标)
	 * @param groundAnchorB
	 *            地面锚点B(世界坐标)
	 * @param anchorA
	 *            bodyA上的锚点(世界坐标)
	 * @param anchorB
	 *            bodyB上的锚点(世界坐标)
	 * @param ratio
	 *            滑轮比率
	 */
	public void initialize(final Body bodyA, final Body bodyB,
			final Vec2 groundAnchorA, final Vec2 groundAnchorB,
			final Vec2 anchorA, final Vec2 anchorB, float ratio) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		topLeftDir = groundAnchorA;
		topRightDir = groundAnchorB;
		// The bottom fields hold body-local anchors, while the top fields keep the caller's own
		// Vec2 objects, so later changes to those objects show up here.
		bottomLeftDir = bodyA.getLocalPoint(anchorA);
		bottomRightDir = bodyB.getLocalPoint(anchorB);
		// Each length is the world distance from body anchor to ground anchor, for example anchor
		// (0,0) and ground (3,4) give 5.
		lengthA = anchorA.sub(groundAnchorA).length();
		lengthB = anchorB.sub(groundAnchorB).length();
		this.ratio = ratio;
	}
}
