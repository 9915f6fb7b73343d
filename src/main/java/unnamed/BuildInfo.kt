/*
 * Exposes a fixed nature-build switch, the APK channel from AppHelper and the device brand.
 */
package unnamed

import android.os.Build

/**
 * 本次构建与设备的信息：渠道、品牌，以及是否是 nature 版本的构建
 */
object BuildInfo {

    /** nature 版本使用另一套底部标签；本构建是主版本 */
    private const val NATURE_BUILD = false

    fun isNatureEnabled(): Boolean = NATURE_BUILD

    fun getChannel(): String = AppHelper.apkChannel

    fun channel(): String = getChannel()

    fun getBrand(): String = Build.BRAND
}
