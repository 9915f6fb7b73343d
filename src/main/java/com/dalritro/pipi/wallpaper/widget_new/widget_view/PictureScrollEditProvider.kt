/*
 * Drives a photo-scroll widget in the editor, with all drawing handed to PictureScrollViewLogic
 * against the current rootView. The config is parsed lazily from the entity, or built for its code
 * when parsing yields null. Each update method stores its value into that one config object before
 * repainting, so getConfigJson serializes the latest edits. initView touches rootView, so it needs
 * a built view. onSave also reports the slot limits, slot photo counts and border record through
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

internal class PictureScrollEditProvider(entity: WidgetEntity) : BaseWidget(entity) {

    private val viewLogic = PictureScrollViewLogic()

    /**
     * The same lazily created instance is changed by the update methods and read by getConfigJson
     * and onSave.
     */
    private val config: PictureAlbumConfig by lazy {
        entity.parseConfig(PictureAlbumConfig::class.java) ?: PictureAlbumConfig.createForCode(entity.code)
    }

    /**
     * The type argument is ignored; every type gets this one layout.
     */
    override fun getLayoutId(type: String): Int {
        return R.layout.layout_widget_picture_scroll_42_1
    }

    override fun getSizes(): List<Size> {
        return listOf(Size(1, 1))
    }

    /**
     * photos and border are passed as the config's own objects, while background colour and alpha
     * are wrapped in new EditConfig values.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.photos,
        config.border,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: Context) {
        updateBorder()
        // One updateSlot call per configured slot, by index; an empty photos list draws no slots.
        config.photos.photos.forEachIndexed { index, _ ->
            updateSlot(index)
        }
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateAlpha(alpha: Int) {
        // Stored before repainting so a later getConfigJson already holds the new alpha.
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, alpha)
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun updateBorder() {
        viewLogic.updateBorder(rootView, entity, config)
    }

    override fun updateSlot(index: Int) {
        viewLogic.updateSlotBitmap(rootView, config, index)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Stored first, like alpha, so the saved JSON matches what is drawn.
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(rootView, entity, choose)
    }

    override fun onSave() {
        super.onSave()

        // Each slot's maxNum is joined in slot order, so slots with maxNum 3 and 6 give "3", the
        // separator, then "6"; the next line does the same with photo counts.
        val maxCanSelectPictureSize =
            config.photos.photos.joinToString(StringDecoderFacade.decode("")) { it.maxNum.toString() }
        val selectPictureSize =
            config.photos.photos.joinToString(StringDecoderFacade.decode("")) { it.photos.size.toString() }
        val recordName = config.border.borderBean.recordName
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                borderSkinCode = maxCanSelectPictureSize,
                singlePictureNum = selectPictureSize,
                boxSkinCode = recordName,
                // source reported by the currently open detail page, if any
                pageSource = WidgetDetailAct.currentHolder()?.activityRef?.get()?.getPageSource() ?: "",
                widgetCode = entity.code
            )
        )
    }

    override fun onShown() {
        super.onShown()
        // The ?. calls skip the animation when the layout has no view with that id.
        rootView.findViewById<LinearLayout>(R.id.llTop)?.scheduleLayoutAnimation()
        rootView.findViewById<LinearLayout>(R.id.llBottom)?.scheduleLayoutAnimation()
    }
}
