/*
 * Drives the editable preview of a record-style creativity widget. The config is parsed from the
 * widget's stored data; if that yields null, it is built from the widget code, and getConfig
 * serializes that same object back. initPreview sets the three record images, then sends the
 * stored background color and alpha through the same setters the editor calls, so the first render
 * and later edits share one path. Both setters write into config before touching the view, so a
 * later getConfig reflects them.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidget
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class CreativityRecordEditProvider(
    entity: WidgetEntity
) : BaseWidget(entity) {

    /**
     * Lazy, so parsing happens on first use; on a null parse the code's defaults become the object
     * that edits are written into.
     */
    private val config by lazy {
        widget.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(
            widget.code
        )
    }

    // 按组件编码生成的默认配置，换背景色后用于回填底图
    private val defaultConfig = CreativityConfig.forWidgetCode(widget.code)

    override fun getConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun setAlpha(alpha: Int) {
        config.alpha = alpha
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        AlphaApplier.applyAlpha(ivBg, alpha)
    }

    override fun getEditorName(): String {
        return StringDecoderFacade.decode("")
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun initPreview(mContext: Context) {
        val ivRecordBase = rootView.findViewById<ImageView>(R.id.ivRecordBase)
        val ivRecord = rootView.findViewById<ImageView>(R.id.ivRecord)
        val ivRecordLayer = rootView.findViewById<ImageView>(R.id.ivRecordLayer)

        ivRecordBase.setImageResource(R.mipmap.img_widget_creativity_record1_22_2)
        ivRecord.setImageResource(R.mipmap.img_widget_creativity_record1_22_3)
        ivRecordLayer.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        // Alpha is applied after the color step, so it acts on ivBg once that step has set its
        // image.
        updateBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    override fun updateBackgroundColor(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val ivBg = rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        // The fallback lambda sets ivBg to defaultConfig's background drawable, not to the
        // drawable of the color just chosen.
        BackgroundColorUpdater.applyBackgroundColor(rootView.context, ivBg, color) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun playLayoutAnimation() {
        // The ?. skips the animation when the inflated layout has no fanFrameLayout.
        rootView.findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()
    }


    /**
     * The code argument is ignored, so every widget code gets this one layout.
     */
    override fun getLayoutRes(code: String): Int {
        return R.layout.layout_widget_creativity_record_22_1_preview
    }

}
