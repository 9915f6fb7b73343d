package unnamed;

import org.jbox2d.dynamics.joints.JointType;

/** The joint definitions' common base: a {@link Joint} definition of one joint type. */
public class JointWrapper extends Joint {
    public JointWrapper(JointType type) {
        super(type);
    }
}
