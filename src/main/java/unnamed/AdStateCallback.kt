/*
 * Lets a caller hear each state an ad pop-up passes through.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum

/**
 * 广告弹窗的状态回调
 */
interface AdStateCallback {
    fun onStateChanged(state: AdStateEnum)
}
