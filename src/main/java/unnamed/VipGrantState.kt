/*
 * Reads and sets one boolean flag in SPUtils' default preferences. It stays false until
 * markVipGrantShown stores true.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 冷启动赠会员页是否已经展示过
 */
object VipGrantState {
    fun isVipGrantShown(): Boolean {
        return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    }

    fun markVipGrantShown() {
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }
}
