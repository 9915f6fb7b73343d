/*
 * Holds the settings of carousel-style picture widgets (photo slot lists, switching interval and
 * border) and picks starting values from a widget code. createForCode sorts codes into three
 * groups. Twenty listed carousel, couple, polaroid, film, TV and holiday types get one photo list.
 * Picture_Wall_Simple_42 gets three lists. Every other code gets an empty list. All three branches
 * set the ThreeSecond polling interval and a freshly created default border.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class PictureConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    val pollingInterval: EditConfig.PicturePollingInterval = EditConfig.PicturePollingInterval(3000L),
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault())
) {
    companion object {
        fun createForCode(code: String): PictureConfig {
            // Adding a new single-photo widget type means adding its code to this chain; otherwise
            // it falls to the last branch and starts with no photo slots.
            return if (code == WidgetType.Picture_Carousel_Normal_22.code ||
                code == WidgetType.Picture_Carousel_Normal_42.code ||
                code == WidgetType.Picture_Carousel_Normal_44.code ||
                code == WidgetType.Picture_Loving_Couple_22.code ||
                code == WidgetType.Picture_Loving_Couple_44.code ||
                code == WidgetType.Picture_Polaroid_44.code ||
                code == WidgetType.Picture_Film_44.code ||
                code == WidgetType.Picture_Simple_Tv_44.code ||
                code == WidgetType.Picture_National_Day_44.code ||
                code == WidgetType.Picture_MidAutumn_Day_44.code ||
                code == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code ||
                code == WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code ||
                code == WidgetType.Picture_Christmas_Tassel_22.code ||
                code == WidgetType.Picture_Christmas_Tassel_44.code ||
                code == WidgetType.Picture_Christmas_Cute_22.code ||
                code == WidgetType.Picture_Christmas_Cute_44.code ||
                code == WidgetType.Picture_Christmas_Boy_22.code ||
                code == WidgetType.Picture_Christmas_Boy_44.code ||
                code == WidgetType.Picture_Christmas_Photos_Frame_22.code ||
                code == WidgetType.Picture_Christmas_Photos_Frame_44.code
            ) {
                // No maxNum is passed here, unlike the album config, so the photo limit comes from
                // MultiPhotoListBean's own default.
                val photos = arrayListOf(MultiPhotoListBean())
                // A new border is built on each call, so configs returned from separate calls
                // never share a PictureBorderBean instance.
                PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(photos),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            } else if (code == WidgetType.Picture_Wall_Simple_42.code) {//照片墙
                // Three separate beans give the photo wall three independent slots; editing one
                // slot's list leaves the other two unchanged.
                val photos = arrayListOf(MultiPhotoListBean(), MultiPhotoListBean(), MultiPhotoListBean())
                PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(photos),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            }
            else {
                // The list is empty, so a widget of an unlisted type starts with zero photo slots
                // until something adds one.
                PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(arrayListOf<MultiPhotoListBean>()),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border = EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
            }

        }
    }
}
