package unnamed

import android.os.Build

/** Which system builds need their own call for dark status-bar icons (MIUI and Flyme). */
object RomChecker {
    @JvmStatic
    fun needsIconFix(): Boolean {
        val maker = Build.MANUFACTURER?.lowercase() ?: return false
        return maker.contains("xiaomi") || maker.contains("meizu")
    }
}
