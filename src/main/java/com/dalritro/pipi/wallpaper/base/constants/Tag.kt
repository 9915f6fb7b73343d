/*
 * Writes messages to Android logcat at info level, and can also show a short toast. Nothing is
 * logged or shown unless AppHelper.isLogEnabled() returns true. Every public entry point,
 * including the many one-line aliases at the end, ends in logAndToast. The alias methods differ
 * only in their names and in which tag they pass.
 */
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

    /**
     * The default tag here is fallbackTag, not the defaultTag that logAndToast falls back to. So
     * log(msg) and logAndToast(msg) can log under different tags.
     */
    fun log(message: String, tag: String = fallbackTag, showToast: Boolean = false) =  logAndToast(message, tag, showToast)

    /**
     * The enable check wraps the toast as well as the log line. When logging is off, showToast =
     * true still shows nothing.
     */
    fun logAndToast(message: String, tag: String = defaultTag, showToast: Boolean = false) {
        if (AppHelper.isLogEnabled()) {
            Log.i(tag, message)
            if (showToast) {
                ToastUtils.showShort(message)
            }
        }
    }

    // The names the rest of the app logs through: each logs its message under the default tag.
    val instance: Tag get() = this
    /**
     * DEFAULT and this4Cur both return defaultTag, the same tag the single-argument aliases below
     * log under.
     */
    val DEFAULT: String get() = defaultTag
    val this4Cur: String get() = defaultTag

    fun logAndToastWithDefaults(message: String) = logAndToast(message)
    fun logDefault(message: String) = logAndToast(message)
    fun logWithDefaults(message: String) = logAndToast(message)
    fun d(message: String) = logAndToast(message)
    fun d(message: String, tag: String) = logAndToast(message, tag)
    fun D(message: String) = logAndToast(message)
    fun w(message: String) = logAndToast(message)
    fun info(message: String) = logAndToast(message)
    fun error(message: String) = logAndToast(message)
    fun tagName(message: String) = logAndToast(message)
    fun sw(message: String) = logAndToast(message)
    fun logi(message: String) = logAndToast(message)
    fun logInfo(message: String) = logAndToast(message)
    fun issue(message: String) = logAndToast(message)
    fun i(message: String) = logAndToast(message)
    /**
     * This overload takes the tag first, unlike d(message, tag) and log(message, tag). Swapping
     * the two arguments logs the tag text under the message as its tag.
     */
    fun i(tag: String, message: String) = logAndToast(message, tag)
}
