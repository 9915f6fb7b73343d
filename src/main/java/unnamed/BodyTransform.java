/*
 * Holds a body's position vector and rotation angle; copyFrom writes both into this instance,
 * keeping its own final Vec2.
 */
package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 变换：位置和旋转
 */
public class BodyTransform {
    //位置
    public final Vec2 position;
    //角度
    public float rotation;

    public BodyTransform() {
        position = new Vec2();
        rotation = 0;
    }

    /**
     * 从另一个变换复制数据
     */
    public void copyFrom(BodyTransform bt) {
        position.set(bt.position);
        rotation = bt.rotation;
    }
}
