/*
 * Holds the current OpenScene, defaulting to COMMON, with a decoded-prefix toString.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.message.OpenScene

/**
 * 当前场景
 */
data class SceneState(
    /*场景类型*/
    var scene: OpenScene = OpenScene.COMMON
) {
    override fun toString(): String = StringDecoder.decode("") + scene + ")"
}
