/*
 * Extends the push payload with layout, text and extra fields, and turns the numeric targetPage
 * into a PageTag used for navigation.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {


    /**
     * 布局类型
     */
    var layoutType: Int = 0

    /**
     *  文案内容
     */
    var copywritingContent: String = ""

    /**
     *  跳入应用只能搜索的类名
     */
    var className: String = ""

    /**
     *  通知额外参数
     */
    var extra: String = ""




    /**
     * Maps 1 to MAIN, 2 to DAY_RECOMMEND, 3 to TRANSPARENT and 4 to SUBJECT; any other value,
     * including the default 0, falls back to MAIN.
     */
    fun getTargetPage2(): PageTag {
        return when (targetPage) {
            1 -> {
                PageTag.MAIN
            }
            2 -> {
                PageTag.DAY_RECOMMEND
            }
            3 -> {
                PageTag.TRANSPARENT
            }
            4 -> {
                PageTag.SUBJECT
            }
            else -> {
                PageTag.MAIN
            }
        }
    }


}
