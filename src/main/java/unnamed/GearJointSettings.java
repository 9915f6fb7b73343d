/*
 * Holds the two joints to couple and their ratio, with the joint type fixed to GEAR.
 */
package unnamed;

import org.jbox2d.dynamics.joints.JointType;

/**
 * 齿轮关节
 */
public class GearJointSettings extends JointWrapper {

    public AbstractJoint firstJoint = null;
    public AbstractJoint secondJoint = null;
    public float gearRatio;

    public GearJointSettings() {
        super(JointType.GEAR);
    }

}
