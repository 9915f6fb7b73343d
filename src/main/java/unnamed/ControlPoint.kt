package unnamed

import org.jbox2d.dynamics.Body

/**
 * 带坐标与标识的点。
 *
 * @param positionX x 坐标
 * @param positionY y 坐标
 * @param pointId 标识
 */
class ControlPoint(public var positionX: Float, public var positionY: Float, public val pointId: Int) {
    public var payload: Body? = null
}
