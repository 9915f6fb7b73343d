/*
 * Mutable node pairing a Body and AbstractJoint with left/right links.
 */
package unnamed;

public class LinkedNode {
    public Body node = null;
    public AbstractJoint data = null;
    public LinkedNode left = null;
    public LinkedNode right = null;
}
