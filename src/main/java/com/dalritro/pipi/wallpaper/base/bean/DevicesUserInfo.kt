/*
 * Describes the user tied to a device: purchase type, level, usage days, id, VIP state with a
 * nested WallpaperVipDto, gender guidance and a first-day flag. It also repeats the popup and A/B
 * flags found in DeviceInfo.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

@Keep
class DevicesUserInfo {
    var prdId = 0//收费类型 - 1月 2半年 3年
    var userLevel = 0//用户等级
    var useNum = 0//使用天数
    var id = 0//用户id
    var deviceId = ""// unique id
    var vip = 0 //是否是vip。0：非会员 1：会员
    var vipFeatures = 0
    var wallpaperVipDto: WallpaperVipDto? = null//会员信息
    var curVipName: String? = ""
    var vipDoc: String = ""
    var sex: Int = 0 //用户性别引导
    /**
     * Defaults to true, so a fresh instance counts as a first-day user until set.
     */
    var firstDay: Boolean = true //是否是首日新用户
    var popVipWindows: Int = 0 //后端计算处理是否需要弹出会员弹窗
    var isPopAdForSlideHomeList = 0 //是否允许广告插入壁纸列表
    var firstStartAdPositionAB: Int = 0 //0-取1号为方案A,1-取2号为方案B
    var qqWxSkinAB: Int = 1 //微信QQ皮肤AB实验 1A:0B

    /**
     * Joins decoded separators with prdId, userLevel, useNum, id, deviceId and vip, closing with
     * ")". The nested VIP data and the flags are not included.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + prdId +
                StringDecoderFacade.decode("") + userLevel +
                StringDecoderFacade.decode("") + useNum +
                StringDecoderFacade.decode("") + id +
                StringDecoderFacade.decode("") + deviceId +
                StringDecoderFacade.decode("") + vip + ")"
    }
}
