/*
 * Lets the user edit a picture-wall widget through one PictureConfig, which feeds view binding,
 * the edit panels, JSON output and the save event. The config is parsed lazily from the entity,
 * and a default for the entity's code is used if parsing gives nothing. bindAll draws the border
 * first and then binds each photo group. Each group goes into an ImageView found at runtime by a
 * decoded name prefix plus the 1-based group position. An empty group shows a placeholder for its
 * slot, and bindPhotoItem replaces a slot's image with any chosen photo from that group.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidget
import unnamed.BorderRenderer
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * 图片墙小组件的配置编辑 Provider
 *
 * 布局：res/layout/view_widget_picture_wall_1_42_1.xml
 */
class PictureWallEditProvider(widgetEntity: WidgetEntity) : BaseWidget(widgetEntity) {

    /**
     * Built once on first access, so all later edits and reads share this single instance.
     */
    private val config: PictureConfig by lazy {
        entity.parseConfig(PictureConfig::class.java) ?: PictureConfig.createForCode(entity.code)
    }

    /** 保存时打点上报 */
    override fun save() {
        super.save()
        // Each group's maxNum in group order, joined by a decoded separator; for example, groups
        // with maxNum 5 and 3 give "5" and "3" in that order.
        val maxGroupPageCount: String = config.photos.photos.joinToString(StringDecoderFacade.decode("")) { it.maxNum.toString() }
        // Photo count per group, in the same order and with the same separator as
        // maxGroupPageCount.
        val selectPictureSize: String = config.photos.photos.joinToString(StringDecoderFacade.decode("")) {
            it.photos.size.toString()
        }
        val rollInterval = config.pollingInterval.interval
        val borderId = config.border.borderBean.recordName

        // widgetCode comes from the current detail activity only while its weak reference still
        // holds it; otherwise it is an empty string.
        EventTracker.track(
            key = StringDecoderFacade.decode(""),
            param = EventTracker.buildEvent(
                operate = StringDecoderFacade.decode(""),
                obtain = StringDecoderFacade.decode(""),
                maxGroupPageCount = maxGroupPageCount,
                selectPictureSize = selectPictureSize,
                borderId = borderId,
                rollInterval = rollInterval.toInt(),
                widgetCode = WidgetDetailAct.currentUnlockState()?.weakActRef?.get()
                    ?.let { it.buildWidgetCode() } ?: "",
                fromEntity = entity.code
            )
        )
    }

    /**
     * Three identical 3:4 preview sizes.
     */
    override fun getPreviewSizes(): List<Size> =
        listOf(
            Size(3, 4),
            Size(3, 4),
            Size(3, 4),
        )

    override fun getLayoutId(widgetCode: String): Int {
        return R.layout.view_widget_picture_wall_1_42_1
    }

    /** 刷新边框并绑定全部照片组 */
    override fun bindAll(context: Context) {
        applyBorder()
        // Only the index is used, so every group from 0 to size-1 is bound.
        for ((index, _) in config.photos.photos.withIndex()) {
            bindPhoto(index)
        }
    }

    /**
     * 绑定指定位置的照片组，无照片时显示默认图
     */
    override fun bindPhoto(position: Int) {
        // Out-of-range positions are ignored, so callers may pass any index.
        if (position < 0) return
        if (position >= config.photos.photos.size) return

        // 按位置查找对应的 ImageView
        val id: Int = rootView.context.resources.getIdentifier(
            StringDecoderFacade.decode("") + (position + 1),
            StringDecoderFacade.decode(""),
            rootView.context.packageName
        )
        // getIdentifier gives 0 when no resource has that name; a missing view makes the method
        // return without changes.
        val view: ImageView? = rootView.findViewById(id)
        if (view == null) return
        if (config.photos.photos[position].photos.isEmpty()) {
            view.setImageResource(
                when (position) {
                    // Positions 0 and 1 have their own placeholders, and every later position
                    // shares the third.
                    0 -> R.mipmap.img_widget_picture_wall_simple_default_42_1
                    1 -> R.mipmap.img_widget_picture_wall_simple_default_42_2
                    else -> R.mipmap.img_widget_picture_wall_simple_default_42_3
                }
            )
            return
        }

        // Only the group's first photo is shown here; bindPhotoItem can show a different one.
        ImageLoader.with(rootView.context).load(config.photos.photos[position].photos[0].fileUrl).into(view)
    }

    override fun bindPhotoItem(componentPhotoIndex: Int, itemIndex: Int) {
        // All four bounds checks must pass before any indexing, so an invalid pair does nothing.
        if (componentPhotoIndex < 0) return
        if (componentPhotoIndex >= config.photos.photos.size) return
        if (itemIndex < 0) return
        if (itemIndex >= config.photos.photos[componentPhotoIndex].photos.size) return

        // 按位置查找对应的 ImageView
        val id: Int = rootView.context.resources.getIdentifier(
            StringDecoderFacade.decode("") + (componentPhotoIndex + 1),
            StringDecoderFacade.decode(""),
            rootView.context.packageName
        )
        // The slot depends only on componentPhotoIndex, so itemIndex only chooses which photo of
        // that group fills it.
        val view: ImageView? = rootView.findViewById(id)
        if (view == null) return
        ImageLoader.with(rootView.context).load(config.photos.photos[componentPhotoIndex].photos[itemIndex].fileUrl).into(view)
    }

    /**
     * These are the config's own objects, so edits made through the panels change config directly
     * and show up in toJson.
     */
    override fun getEditConfigs(): List<EditConfig> =
        listOf(
            config.photos,
            config.pollingInterval,
            config.border,
        )

    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun applyBackground(choose: BackgroundColorChoose) {

    }

    override fun applyBorder() {
        val imageView =
            (rootView.findViewById<ImageView>(R.id.ivBorder))
        // The border is drawn from borderName, while the save event reports recordName.
        BorderRenderer.render(
            imageView,
            entity,
            config.border.borderBean.borderName
        )
    }
}
