/*
 * Holds the editable settings of album-style picture widgets (photo slot lists, caption text,
 * border, text color, background and alpha) and builds starting values from a widget code.
 * createForCode compares the code with two WidgetType codes. Picture_Vertail_Album_44 gets one
 * photo list capped at 4, its own caption and a mipmap background. Picture_Scroll_42 gets two
 * lists capped at 10. Any other code gets the constructor defaults.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoderFacade

@Keep
class PictureAlbumConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    val text: EditConfig.CustomText = EditConfig.CustomText("", "", 20),
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),
    var textColor: ColorBean = ColorBean.createForColor(Color.BLACK),

    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createForCode(StringDecoderFacade.decode("")),
    var alpha: Int = 100,
) {
    companion object {
        /**
         * The code is compared by string equality with each WidgetType's code, so an unknown or
         * mistyped code silently yields the plain default config rather than failing.
         */
        fun createForCode(code: String): PictureAlbumConfig {
            return if (code == WidgetType.Picture_Vertail_Album_44.code) {
                val photos = arrayListOf(MultiPhotoListBean(maxNum = 4))
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(photos),
                    text = EditConfig.CustomText(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), 20),
                    backgroundColor = BackgroundColorChoose.createForResId(R.mipmap.bg_widget_vertical_photo_album_44_1)
                )
            } else if (code == WidgetType.Picture_Scroll_42.code) {
                //图片滚屏 默认两张图片
                val photos = arrayListOf(MultiPhotoListBean(maxNum = 10), MultiPhotoListBean(maxNum = 10))
                PictureAlbumConfig(
                    photos = EditConfig.MultiPhotoSelect(photos),
                    backgroundColor = BackgroundColorChoose.createForCode(StringDecoderFacade.decode(""))
                )
            }
            else {
                PictureAlbumConfig()
            }
        }
    }
}
