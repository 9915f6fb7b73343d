package unnamed;

import org.jbox2d.common.Vec2;

public class ContinuousShapeCaster implements Edge {
    public DynamicTree tree;
    public RayCastCallback solver;
    /**
     * Scratch output filled by checkToi and reused on every call, as are offset and position
     * below.
     */
    private final BodyTransform toiInput = new BodyTransform();
    private final Vec2 offset = new Vec2();
    private final Vec2 position = new Vec2();

    @Override // unnamed.Edge
    public float castShape(Shape shape, int node) {
        ProxyNode proxyNode = (ProxyNode) this.tree.getProxy(node);
        ContactData contact = proxyNode.contact;
        int shapeIndex = proxyNode.childIndex;
        if (contact.checkToi(this.toiInput, shape, shapeIndex)) {
            float t = this.toiInput.rotation;
            // Builds the point at fraction t from start to end as start*(1-t) + end*t; for
            // example, t=0.25, start (0,0) and end (4,8) give (1,2).
            this.offset.set(shape.end).mulLocal(t);
            this.position.set(shape.start).mulLocal(1.0f - t).addLocal(this.offset);
            return this.solver.reportFraction(contact, this.position, this.toiInput.position, t);
        }
        // With no hit, the shape's radius is returned unchanged.
        return shape.radius;
    }
}
