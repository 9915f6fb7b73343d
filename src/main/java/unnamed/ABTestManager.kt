package unnamed

import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager

/**
 * The A/B switches the pay flow asks for: whether the experiment of [ABType] (cached by PiPiABManager under the
 * type's name once the app fetched its experiments) has the group [value]. Without that experiment no group
 * matches and the caller takes its default path.
 */
object ABTestManager {
    fun getInt(type: ABType, value: Int): Boolean = PiPiABManager.matchAB(type.name, value.toString())
}
