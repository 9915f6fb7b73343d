/*
 * Drives a shake-avatar widget preview in the editor. The config is parsed lazily from the entity,
 * or built for its code when parsing yields null. getAvatars supplies the chooser list, and
 * refreshAvatar draws the chosen avatar from a file path, a named resource or nothing. The
 * background colour and alpha setters call the base class, store the value into config and repaint
 * the bg view, and initView runs avatar, background and alpha in that order. getConfigJson
 * serializes that same config, so it reflects every stored edit.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.BorderRenderer
import unnamed.ImageLoader4
import unnamed.WidgetEntity

internal class PictureShakeAvatarEditProvider(entity: WidgetEntity): BaseWidget(entity) {

    private val config: ShakeAvatarConfig by lazy {
        entity.parseConfig(ShakeAvatarConfig::class.java) ?: ShakeAvatarConfig.createForCode(entity.code)
    }
    
    override fun getLayoutId(type: String) = R.layout.layout_widget_creativity_shake_avatar_22_1_preview

    /**
     * A single 4 by 3 size is offered.
     */
    override fun getSizes(): List<Size> = listOf(Size(4, 3))

    /**
     * The first entry has itemType 0 and every ShakeAvatarEnum value adds one itemType 1 entry
     * after it, so N enum values give N + 1 items.
     */
    override fun getAvatars(): ArrayList<CustomAvatarBean> {
        val avatar = arrayListOf<CustomAvatarBean>()
        avatar.add(CustomAvatarBean(itemType = 0))
        ShakeAvatarEnum.values().forEach {
            avatar.add(CustomAvatarBean(resName = it.resName, resId = it.previewResId, itemType = 1))
        }
        return avatar
    }

    override fun refreshAvatar() {
        super.refreshAvatar()
        val customAvatarBean = config.avatar.customAvatarBean
        // A non-empty filePath wins over resName; if BorderRenderer finds no match for resName,
        // the image is left as it was rather than cleared.
        rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivAvatar).let {
            if (customAvatarBean.filePath.isNotEmpty()) {
                ImageLoader4.with(rootView.context).load(customAvatarBean.filePath).into(it)
            } else if (customAvatarBean.resName.isNotEmpty()) {
                BorderRenderer.findByResName(customAvatarBean.resName)?.let {roundAvatar->
                    ImageLoader4.with(rootView.context).load(roundAvatar.resId).into(it)
                }
            } else {
                it.setImageDrawable(null)
            }
        }
    }
    
    /**
     * The avatar entry is the config's own object; background colour and alpha are wrapped in new
     * EditConfig values.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.avatar,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: Context) {
        refreshAvatar()
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose
        
        val bg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // The lambda, when BackgroundColorUpdater invokes it, sets the bg image to the transparent
        // colour resource.
        BackgroundColorUpdater.updateBackground(rootView.context, bg, config.backgroundColor) {
            bg.setImageResource(R.color.transparent)
        }
    }

    override fun onShown() {
        super.onShown()
        // The ?. call skips the animation when the layout has no flAnimation view.
        rootView.findViewById<FrameLayout>(R.id.flAnimation)?.scheduleLayoutAnimation()
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        // Stored after the base call and before applying, so the saved JSON carries the alpha that
        // is drawn.
        config.alpha = alpha
        
        val bgView = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        AlphaApplier.applyAlpha(bgView, config.alpha)
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }
}
