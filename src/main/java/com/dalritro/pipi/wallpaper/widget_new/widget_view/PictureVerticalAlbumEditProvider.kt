/*
 * Backs the editable vertical photo album widget with one PictureAlbumConfig that every override
 * reads and changes. Each edit hook writes the new value into that config, then has
 * PictureVerticalAlbumViewLogic redraw the root view. loadPreview replays the title, the border
 * style, each photo slot, the background colour and the alpha, so the preview matches the stored
 * config. getConfigJson serialises that same instance, and onSave reports the slot limits, photo
 * counts and border through EventTracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * 图片竖版相册小组件
 */
class PictureVerticalAlbumEditProvider(widget: WidgetEntity) : BaseWidget(widget) {

    private val viewLogic = PictureVerticalAlbumViewLogic()

    override fun changeTextColor(bean: ColorBean) {
        // Writing to the cached config first means a later getConfigJson call includes this
        // colour.
        getAlbumConfig().textColor = bean
        viewLogic.updateTextColor(getRootView(), getWidgetEntity(), bean)
    }

    // Falls back to a default config when the widget has none stored
    private val configLazy = lazy {
        // Parsing happens once, on first access, so all later edits change this one instance;
        // createForCode is used only when parseConfig returns null.
        getWidgetEntity().parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createForCode(getWidgetEntity().code)
    }

    private fun getAlbumConfig(): PictureAlbumConfig {
        return configLazy.value
    }

    override fun changeAlpha(alpha: Int) {
        getAlbumConfig().alpha = alpha
        viewLogic.updateBackgroundResource(getRootView(), alpha)
    }

    /**
     * The first three entries are passed as the config holds them, while the last three wrap the
     * current values in new EditConfig objects.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            getAlbumConfig().photos,
            getAlbumConfig().text,
            getAlbumConfig().border,
            EditConfig.TextColor(getAlbumConfig().textColor),
            EditConfig.BackgroundColor(getAlbumConfig().backgroundColor),
            EditConfig.Alpha(getAlbumConfig().alpha)
        )
    }

    override fun loadPreview(context: Context) {
        refreshTitle()
        refreshStyle()
        // Only the index is used, so a config with three slots triggers refreshPhoto(0),
        // refreshPhoto(1) and refreshPhoto(2).
        getAlbumConfig().photos.photos.forEachIndexed { index, multiPhotoListBean ->
            refreshPhoto(index)
        }
        // Passing the current values back through the setters writes them again unchanged, and its
        // real effect is to run their redraws.
        changeBackgroundColor(getAlbumConfig().backgroundColor)
        changeAlpha(getAlbumConfig().alpha)
    }

    /**
     * Only a 3 by 4 size is offered.
     */
    override fun getSupportSizes(): List<Size> {
        return listOf(Size(3, 4))
    }

    /**
     * layoutName is ignored, so every call returns the same preview layout.
     */
    override fun getPreviewLayoutId(layoutName: String): Int {
        return R.layout.layout_widget_vertical_photo_album_44_1_preview
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(getAlbumConfig())
    }

    override fun refreshPhoto(position: Int) {
        viewLogic.updatePhotos(getRootView(), getAlbumConfig(), position)
    }

    override fun refreshTitle() {
        viewLogic.updateTitle(getRootView(), getAlbumConfig())
    }

    override fun changeBackgroundColor(choose: BackgroundColorChoose) {
        getAlbumConfig().backgroundColor = choose
        viewLogic.updateBackgroundColor(getRootView(), getWidgetEntity(), choose)
    }

    override fun onSave() {
        super.onSave()
        // Reports the photo slot limits, selected counts and border in use
        val maxCanSelectPictureSize = getAlbumConfig().photos.photos.joinToString(StringDecoderFacade.decode("")) {
            it.maxNum.toString()
        }
        // This follows the same slot order as the limits, so each position in one string lines up
        // with the same slot in the other.
        val selectPictureSize = getAlbumConfig().photos.photos.joinToString(StringDecoderFacade.decode("")) {
            it.photos.size.toString()
        }
        val recordName = getAlbumConfig().border.borderBean.recordName
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                number = maxCanSelectPictureSize,
                number1 = selectPictureSize,
                name = recordName,
                content = WidgetDetailAct.getCurrentHolder()?.weakActRef?.get()?.let {
                    // When there is no current holder or its activity has been cleared, content
                    // falls back to an empty string.
                    it.getEventContent()
                } ?: "",
                mode = getWidgetEntity().code
            )
        )
    }

    override fun refreshStyle() {
        viewLogic.updateBorder(getRootView(), getWidgetEntity(), getAlbumConfig())
    }

}
