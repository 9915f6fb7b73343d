package com.dalritro.pipi.wallpaper.gravity.core3

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.GravityBean

/** The gravity list handed to GravityPreviewActivity: the themes and the one the user tapped. */
@Keep
class GravityBeanList : java.io.Serializable {
    var position = 0
    var listData = ArrayList<GravityBean>()
}
