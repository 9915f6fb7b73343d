package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.ExecItem

/**
 * 单张图片
 */
@Keep
data class MultiPhotoBean(
    val fileUrl:String = "",
    override var itemType: Int = 0
) : ExecItem
