package unnamed

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum

/** Finds a built-in avatar by its drawable name. */
object AvatarEnumHelper {
    val instance: AvatarEnumHelper get() = this

    fun findAvatarEnum(resName: String): CustomAvatarEnum? = CustomAvatarEnum.values().firstOrNull { it.resName == resName }
}
