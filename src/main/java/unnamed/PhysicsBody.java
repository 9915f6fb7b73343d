/*
 * Interface of a rigid body: position, linear velocity, force and impulse application, transform
 * and awake state, all in jbox2d Vec2 and Mat22. Several operations come in pairs that take either
 * floats or a vector.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

/**
 * 物理刚体接口
 */
public interface PhysicsBody {
    
    // 基础运动相关方法
    Vec2 getPosition();
    
    void setPosition(float x, float y);
    
    void setPositionVec(Vec2 position);
    
    Vec2 getLinearVelocity();
    
    void setLinearVelocity(float vx, float vy);
    
    void setLinearVelocityVec(Vec2 velocity);
    
    void applyForce(Vec2 force, Vec2 point);
    
    void applyForceToPoint(Vec2 force, Vec2 point);
    
    void applyImpulse(Vec2 impulse, Vec2 point);
    
    void applyLinearImpulse(Vec2 impulse, Vec2 point);
    
    /**
     * 获取刚体变换矩阵
     */
    Mat22 getTransform();
    
    boolean isAwake();
    
    void setTransform(Mat22 transform);
    
    void setAwake(boolean flag);
    
    void setTransformPose(float x, float y, float angleRadians);
}
