/*
 * Holds in-house ad and popup tuning values as mutable Int fields, each with a default that
 * applies until something assigns it. The values are mostly 0/1 switches, counts, intervals and
 * whole-number percentages. @Keep stops code shrinking from stripping or renaming the class and
 * its members.
 */
package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

/**
 * @Desc 自家广告相关配置
 */
@Keep
class InnerAdConfigBean {

    var customerSwitch: Int = 0                       //是否开启 0关闭 1开启
    var showInterval: Int = 3
    var slideInterval: Int = 7                        //壁纸列表中，每满7个位置插入1个自家广告
    var bannerAdFixedPos: Int = 3                           //自家信息流 固定位置开始计算
    var bannerAdN21Pos: Int = 4                    //自家信息流 壁纸列表每n+1位展示
    var assortedThemeId = 0                           //杂乱的主题id
    var assortedVideoId = 0                           //杂乱的视频id
    var newUserGiftShowAdTime: Int = 0                       //新人红包弹窗，第几次展示开始，跑分广告展示，默认为0从第一次开始展示
    var newUserGiftCloseViewTime: Int = 0           //新人红包弹窗，第几次展示开始，出现关闭按钮，默认为0从第一次开始
    var wallpaperDetailSlideInterval: Int = 3       //壁纸详情 壁纸每次滑动次数计数到几次要插入一次
    /**
     * This is a whole-number percentage, like the other probability fields, so 30 stands for 30%.
     */
    var goBackProbability: Int = 30                 //退回首页概率 退回首页概率%
    var mainActivtyAdInterval: Int = 30
    var userActiveDuration: Int = 30                //应用位于前台的总时长（包括：首页，我的，二级页面），单位（秒）
    var queryIndexShowProbability: Int = 50         //查询页展示索引壁纸概率，默认50%
    /**
     * The default of 30 here, like goBackProbability, means 30 out of 100.
     */
    var closedInsetScreensProbability: Int = 30     //用户关闭插屏广告的概率，默认30%
    var showGenderDialog: Int = 0                   //用户引导弹窗开关 0：关闭，1：开启
    var homeInsertSubjectRule: Int = 8
    var guideNum: Int = 20                                 //引导弹窗展示时机，默认第二次进入时隔20个壁纸弹引导弹窗
    var showNewUserGift: Int = 0                    //新手福利弹窗 0：关闭，1：开启
    var newUserVipPopCount = 3                      //新用户当天首次激活展示几次时弹窗会员购买弹窗
    var oldUserVipPopCount: Int = 1                 //老用户当天首次激活展示弹窗会员购买弹窗次数
    var adUnlockVipContent: Int = 3                 //观看激励视频展示的位置
    var alipayRemainTime: Int = 3                   //支付宝页面的剩余次数
    /**
     * It pairs with mainActivtyAdInterval, and both default to 30, so inactive periods behave the
     * same as active ones until configured.
     */
    var specialMainActivtyAdInterval: Int = 30      //在不活跃时间内的展示广告间隔时间
    /**
     * This is the inactive-period counterpart of userActiveDuration, and it also defaults to 30.
     */
    var specialUserActiveDuration: Int = 30          //在不活跃时段内活跃时长

    /**
     * Builds a summary from decoded separator strings and seven of the fields, then ends with ")".
     * The switches, ids, popup counts and inactive-period values are left out.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + slideInterval +
                StringDecoderFacade.decode("") + showInterval +
                StringDecoderFacade.decode("") +
                wallpaperDetailSlideInterval + StringDecoderFacade.decode("") +
                goBackProbability + StringDecoderFacade.decode("") +
                queryIndexShowProbability +
                StringDecoderFacade.decode("") +
                closedInsetScreensProbability + StringDecoderFacade.decode("") +
                homeInsertSubjectRule + ")"
    }
}
