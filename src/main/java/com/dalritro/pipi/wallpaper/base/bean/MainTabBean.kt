/*
 * Describes the main page menu: a nullable tab list and two flags, both defaulting to true.
 * toString prints only tabList, or "null" when it is unset.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.StringDecoderFacade

/**
 * @desc 主页菜单
 */
@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null

    //是否自然量用户
    var naturalStatus: Boolean = true

    //是否开启新版样式
    var controlAppStyle: Boolean = true
    override fun toString(): String {
        return StringDecoderFacade.decode("") + tabList + ")"
    }
}
