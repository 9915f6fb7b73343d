/*
 * Holds the custom pass-through push payload, which arrives as JSON and is passed around as a
 * Serializable. Every field defaults to zero, an empty string or an empty list, so any key missing
 * from the JSON keeps its default.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoderFacade

/**
 *
 * 自定义透传bean
 *
 */
@Keep
open class JpushCustomBean : Serializable {
    /**
     *  跳转页面 1.首页 2.日推页 3.绿幕 4.专题
     */
    var targetPage: Int = 0


    /**
     * 消息id
     */
    var messageId: String = ""

    /**
     * 背景图片
     */
    var backgroundImage: String = ""


    /**
     * 背景颜色
     */
    var backgroundColor: String = ""

    /**
     * 文案id
     */
    var copywritingId: String = ""

    /**
     * 图片数组
     */
    var imageArrList: ArrayList<String> = arrayListOf()


    override fun toString(): String {
        // Joins every field into one string, each preceded by a decoded label, ending with
        // targetPage and a closing parenthesis.
        return "${StringDecoderFacade.decode("")}$messageId${StringDecoderFacade.decode("")}$backgroundImage${StringDecoderFacade.decode("")}$backgroundColor${StringDecoderFacade.decode("")}$copywritingId${StringDecoderFacade.decode("")}$imageArrList${StringDecoderFacade.decode("")}$targetPage)"
    }
}
