/*
 * Applies the settings in a picture-album config to an already inflated vertical album widget
 * view: border, text colors, title, background color and alpha, and the photo slots. Each method
 * finds its target views by id inside the given view and hands the work to shared helpers. Where a
 * choice may need undoing, it passes a lambda that restores the value from the default config for
 * the widget's code. The class holds no state, so the methods can be called in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BorderRenderer
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WidgetEntity
import unnamed.WidgetHelper

/**
 * 【垂直相册小部件视图逻辑类】
 * 
 * 功能说明：
 * 提供边框、文字颜色、标题、背景、照片更新等功能
 */
class PictureVerticalAlbumViewLogic {

    /**
     * 更新边框
     * @param view 小部件视图
     * @param widget 小部件实体
     * @param bean 图片相册配置
     */
    fun updateBorder(view: View, widget: WidgetEntity, bean: PictureAlbumConfig) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        BorderRenderer.renderBorder(ivBorder, widget, bean.border.borderBean.borderName)
    }

    /**
     * 更新文字颜色
     * @param view 小部件视图
     * @param widget 小部件实体
     * @param bean 颜色bean
     */
    fun updateTextColor(view: View, widget: WidgetEntity, bean: ColorBean) {
        // The default config is built from the widget's code only so that the fallback lambda can
        // restore this widget's stock text color when TextColorApplier calls it.
        val defaultConfig = PictureAlbumConfig.createForCode(widget.code)
        val tvList = arrayListOf<TextView>()
        // Every TextView under the view is gathered into tvList, and each one gets the same color
        // bean.
        WidgetHelper.collectTextViews(view, tvList)
        tvList.forEach { 
            TextColorApplier.applyTextColor(it, bean) { it.setTextColor(defaultConfig.textColor.color) }
        }
    }
    
    /**
     * 更新标题
     * @param view 小部件视图
     * @param bean 图片相册配置
     */
    fun updateTitle(view: View, bean: PictureAlbumConfig) {
        view.findViewById<TextView>(com.rensaria.xydtzm.R.id.tvTitle).text = bean.text.text
    }

    /**
     * 更新背景颜色和背景图片
     * @param view 小部件视图
     * @param widget 小部件实体
     * @param bean 背景颜色
     */
    fun updateBackgroundColor(view: View, widget: WidgetEntity, bean: BackgroundColorChoose) = with(view) {
        val defaultConfig = PictureAlbumConfig.createForCode(widget.code)
        val bg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // The lambda puts back the default background resource for this widget code;
        // BackgroundColorUpdater decides whether it runs.
        BackgroundColorUpdater.updateBackgroundColor(context, bg, bean) {
            bg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    /**
     * 更新背景
     * @param view 小部件视图
     * @param defaultBg 背景参数值
     */
    fun updateBackgroundResource(view: View, defaultBg: Int) = with(view) {
        AlphaApplier.applyAlpha(findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg), defaultBg)
    }

    /**
     * 更新照片
     * @param view 小部件视图
     * @param bean 图片相册配置
     * @param position 照片位置
     */
    fun updatePhotos(view: View, bean: PictureAlbumConfig, position : Int) = with(view) {
        // A position outside the album list returns with no change; for example, position 2 with
        // two albums exits here.
        if (position < 0 || position >= bean.photos.photos.size) return
        
        val multiPhotoList = bean.photos.photos[position].photos
        
        // 加载选中的照片
        multiPhotoList.forEachIndexed { index, photo ->
            val ivId = context.resources.getIdentifier("${StringDecoderFacade.decodeString("")}${index + 1}", StringDecoderFacade.decodeString(""), context.packageName)
            val iv = findViewById<ImageView>(ivId)
            WidgetHelper.loadImageInto(photo.fileUrl, iv)
        }
        
        // 照片不足4张时，用默认图填充剩余位置
        if (multiPhotoList.size in 0..3) {
            // Counts down from the last slot index to the first empty one. For example, one photo
            // gives indices 3, 2 and 1, which get default images 4, 3 and 2; zero photos fill all
            // four slots.
            for (index in 3 downTo multiPhotoList.size) {
                val ivId = context.resources.getIdentifier("${StringDecoderFacade.decodeString("")}${index + 1}", StringDecoderFacade.decodeString(""), context.packageName)
                val iv = findViewById<ImageView>(ivId)
                // Each empty slot gets its own default image, matched by index.
                val imageResource = when (index) {
                    0 -> R.mipmap.img_widget_vertical_photo_album_44_1
                    1 -> R.mipmap.img_widget_vertical_photo_album_44_2
                    2 -> R.mipmap.img_widget_vertical_photo_album_44_3
                    else -> R.mipmap.img_widget_vertical_photo_album_44_4
                }
                iv.setImageResource(imageResource)
            }
        }
    }
}
