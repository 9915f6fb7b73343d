/*
 * Holds one element kind of a landing wallpaper: material number, image URL and how many appear.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 落地壁纸元素组中的一种元素：素材编号、素材图片地址和在画面中的个数
 */
@Keep
class LandingElementBean : java.io.Serializable {
    var materialNo = 0
    var imgUrl: String? = null
    var count = 0
}
