package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * Whether the KuYin (ringtone VIP) offer is switched on for this user; kept in the app's preferences. While it
 * is on, the home page does not offer it again.
 */
object KuYinConfig {
    private const val KEY = "ku_yin_enabled"

    fun isKuYinEnabled(): Boolean = SPUtils.getInstance().getBoolean(KEY, false)

    fun setKuYinEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(KEY, enabled)
    }
}
