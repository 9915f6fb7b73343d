/*
 * Carries the device part of the app-start report: a nested DevicesUserInfo, VIP text, and
 * server-set popup, list-ad and A/B flags.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

/**app启动上报-device信息
 *
 */
@Keep
class DeviceInfo {
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String? = ""
    var popVipWindows: Int = 0 //后端计算处理是否需要弹出会员弹窗
    var isPopAdForSlideHomeList = 0 //是否允许广告插入壁纸列表
    var firstStartAdPositionAB: Int = 0 //0-取1号为方案A,1-取2号为方案B
    var qqWxSkinAB: Int = 1 //微信QQ皮肤AB实验 1A:0B
    var taskAB: Int = 0 //任务AB实验 0A:1B

    /**
     * Prints userInfo through its own toString, or "null" when it is unset, then vipDoc and
     * popVipWindows. The A/B flags are omitted.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + userInfo +
                StringDecoderFacade.decode("") + vipDoc +
                StringDecoderFacade.decode("") + popVipWindows + ")"
    }
}
