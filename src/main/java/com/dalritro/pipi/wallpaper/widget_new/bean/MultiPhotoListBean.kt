package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import java.util.ArrayList

/**
 * 图片列表及最大数量
 */
@Keep
data class MultiPhotoListBean(
    val photos:ArrayList<MultiPhotoBean> = arrayListOf(),
    val maxNum:Int = 10
)
