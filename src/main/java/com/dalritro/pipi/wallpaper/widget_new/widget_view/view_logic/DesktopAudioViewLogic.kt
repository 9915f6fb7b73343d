/*
 * Binds a DesktopAudioConfig onto an already inflated audio widget view, covering the avatar, the
 * caption, the background alpha, the text colour and the background image. Each method looks up
 * its own child views by id under the root it is given. No state is kept between calls, so they
 * can be called in any order. The actual image loading, alpha and colour work is handed to helper
 * singletons.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig

import unnamed.AlphaApplier
import unnamed.AvatarEnumHelper
import unnamed.BackgroundColorUpdater
import unnamed.TextColorApplier
import unnamed.WidgetHelper

class DesktopAudioViewLogic {


    //绑定头像
    fun bindAvatar(view: View, defaultConfig: DesktopAudioConfig){
        // The avatar frame and the caption come from a different R class than the avatar and
        // background ImageViews.
        val flAvatar = view.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
        val tvComponentText = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvComponentText)
        //设置头像
        flAvatar.visibility = View.VISIBLE
        // The frame is made visible again first, so a reused view that an earlier itemType -1 hid
        // shows again. Any itemType outside -1 to 2 matches no branch and leaves the previous
        // image in place.
        defaultConfig.desktopAudio.avatar.let {
            //设置头像
            when (it.itemType) {
                -1 ->{
                    flAvatar.visibility = View.GONE
                }
                0 -> {
                    WidgetHelper.loadImageInto(it.filePath,ivAvatar)
                }
                1 -> {
                    // Type 1 tries filePath first, then resName, and clears the image only when
                    // both are empty.
                    if (it.filePath.isNotEmpty()) {
                        //自定义图片配置
                        WidgetHelper.loadImageInto(it.filePath, ivAvatar)
                    } else if (it.resName.isNotEmpty()) {
                        //默认图片配置
                        val avatarEnum = AvatarEnumHelper.instance.findAvatarEnum(it.resName)
                        // If resName matches no enum entry, the old image stays rather than being
                        // cleared.
                        avatarEnum?.let { resEnum ->
                            ivAvatar.setImageResource(resEnum.resId)
                        }
                    }else{
                        //都没有
                        ivAvatar.setImageDrawable(null)
                    }
                }
                // Type 2 never looks at filePath.
                2 -> {
                    //默认图片配置
                    val avatarEnum = AvatarEnumHelper.instance.findAvatarEnum(it.resName)
                    avatarEnum?.let { resEnum ->
                        ivAvatar.setImageResource(resEnum.resId)
                    }
                }
            }


        }
        //设置文字
        tvComponentText.text = defaultConfig.desktopAudio.componentText
    }
    //背景透明度绑定
    fun applyBackgroundAlpha(v: View, context: Context, config: DesktopAudioConfig) {
        v.findViewById<ImageView>(R.id.ivBg).let {
            AlphaApplier.instance.apply(it,config.alpha)
        }
    }

    //文字颜色绑定
    fun updateTextColor(v: View, context: Context, config: DesktopAudioConfig) {
        val tvs = mutableListOf<TextView>()
        // Every TextView under v is collected, including tvComponentText.
        WidgetHelper.collectTextViews(v, tvs)
        tvs.forEach { tv ->
            TextColorApplier.applyTextColor(tv,config.textColor){
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    //背景绑定
    fun updateBackground(
        v: View,
        context: Context,
        oldObj: DesktopAudioConfig,
        config: DesktopAudioConfig
    ) {
        // The old background colour is handed to the updater, while updateFunc sets the new
        // config's resId. The new image appears only if the updater calls updateFunc.
        v.findViewById<ImageView>(R.id.ivBg).let {
            //背景图
            BackgroundColorUpdater.instance.apply(context,it,oldObj.backgroundColor,
                updateFunc = {
                    it.setImageResource(config.backgroundColor.resId)
                }
            )
        }
    }
}
