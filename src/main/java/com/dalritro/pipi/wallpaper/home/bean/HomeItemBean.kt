/*
 * Home-screen module entry that pairs a module type with an optional wallpaper payload; toString
 * prints both.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

/**
 *  描述：主页展示的各种模块的实体类数据
 */
@Keep
class HomeItemBean {
    var type = 0
    var data: WallPaperBean? = null
    override fun toString(): String {
        return StringDecoderFacade.decode("") + type +
                StringDecoderFacade.decode("") + data +
                ")"
    }
}
