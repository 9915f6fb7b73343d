package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 射线投射回调接口
 */
public interface RayCastCallback {
    /**
     * @param contactData 碰撞数据
     * @param point 碰撞点
     * @param normal 法线
     * @param fraction 射线长度百分比
     */
    float reportFraction(ContactData contactData, Vec2 point, Vec2 normal, float fraction);
}
