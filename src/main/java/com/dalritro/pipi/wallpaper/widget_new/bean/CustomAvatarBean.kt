/*
 * Holds one avatar choice for a multi-item list: an image file path, a named resource, or none.
 * itemType records which.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class CustomAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    var resId: Int = 0,
    // 0:图片  1 系统资源 -1:不设置
    override var itemType: Int
) : MultiItemEntity {
    /**
     * Each mode switch clears the other mode's field so that only one source stays set. None of
     * these methods changes resId.
     */
    fun disable() {
        itemType = -1
        filePath = ""
        resName = ""
    }

    fun picture(filePath: String) {
        itemType = 0
        this.filePath = filePath
        resName = ""
    }

    fun otherResource(resName: String) {
        itemType = 1
        filePath = ""
        this.resName = resName
    }


}
