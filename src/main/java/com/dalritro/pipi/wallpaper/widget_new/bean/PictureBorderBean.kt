/*
 * Describes a picture border by display name, record name and drawable resource id. createDefault
 * builds a new instance on each call and is the border default used by both picture config
 * classes.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

@Keep
data class PictureBorderBean(
    val borderName: String,
    val recordName: String,
    val resId: Int,
) {
    companion object {
        @JvmField
        val DEFAULT_BORDER_NAME: String = StringDecoderFacade.decode("")

        fun createDefault(): PictureBorderBean {
            return PictureBorderBean(
                StringDecoderFacade.decode(""),
                "",
                R.mipmap.img_widget_detail_config_reduce
            )
        }
    }
}
