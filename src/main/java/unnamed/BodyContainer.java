/*
 * Declares a container of Body values looked up by int index, with insertion under a BodyKey,
 * moves to a Vec2 position, and size and count queries.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface BodyContainer
{
    int indexOf(Body value, Object obj);

    void insert(BodyKey key, Body value);

    Body getValue(int index);

    int getHeight();

    boolean moveTo(int index, Body value, Vec2 pos);

    float getScale();

    int getNextId();

    void setSize(int size);

    void setHandler(ElementHandler handler);

    Object getNode(int index);

    void attach(Edge edge, Shape shape);

    int getCount();

}
