package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppHelper
import unnamed.StringDecoderFacade

/**
 * 客户端log 日志
 */
object Tag {
    // 默认TAG
    private val defaultTag = StringDecoderFacade.decodeString("")
    // 常用tag
    private val fallbackTag = StringDecoderFacade.decodeString("")
    private val tagName = StringDecoderFacade.decodeString("")
    private val reservedText = StringDecoderFacade.decodeString("")
    // 使用固定 tag 输出
    fun logWithDefaultTag(message: String, showToast: Boolean = false) = logAndToast(message, tagName, showToast)

    fun log(message: String, tag: String = fallbackTag, showToast: Boolean = false) =  logAndToast(message, tag, showToast)

    fun logAndToast(message: String, tag: String = defaultTag, showToast: Boolean = false) {
        if (AppHelper.isLogEnabled()) {
            Log.i(tag, message)
            if (showToast) {
                ToastUtils.showShort(message)
            }
        }
    }
}
