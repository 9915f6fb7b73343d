/*
 * Edits and previews a picture-carousel widget whose settings live in a PictureConfig, parsed
 * lazily from the widget entity or built as a default from the widget code. initView draws the
 * border first and then shows photo group 0, either its first photo through ImageLoader or a
 * placeholder chosen by widget code. EditConfigs exposes the photo groups, polling interval and
 * border of that same config object, so their state is what toJson serialises and what save
 * reports in its analytics event. The layout and the preview size are both chosen from the widget
 * category.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidget
import unnamed.BorderRenderer
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.sizeListOf

class PictureCarouselEditProvider(widget: WidgetEntity) : BaseWidget(widget) {
    /**
     * Parsed once on first access, and every method reads this one instance; if parsing yields
     * null, a default config for the widget code is used instead.
     */
    private val config by lazy { this.widget.parseConfig(PictureConfig::class.java) ?: PictureConfig.createForCode(this.widget.code) }

    /**
     * maxNum is used as an index into the photo groups; out-of-range indices and any index other
     * than 0 return without drawing, so only the first group ever reaches the image view.
     */
    override fun loadPhoto(maxNum: Int) {
        if (maxNum<0||maxNum>=config.photos.photos.size){
            return
        }
        if (maxNum != 0) {
            return
        }
        // If the layout has no R.id.image view, the lookup yields null and nothing is drawn.
        val imageView = rootView.findViewById<ImageView>(R.id.image)
        if (imageView != null) {
            // An empty first group shows a bundled placeholder chosen by widget code; the 22 and
            // 44 variants of one theme share an image, and any unlisted code falls back to the
            // normal 22 default.
            if (config.photos.photos[maxNum].photos.isEmpty()) {
                imageView.setImageResource(
                    when (widget.code) {
                        WidgetType.Picture_Carousel_Normal_44.code -> {
                            R.mipmap.img_picture_carousel_normal_default_44
                        }

                        WidgetType.Picture_Carousel_Normal_42.code -> {
                            R.mipmap.img_picture_carousel_normal_default_42
                        }

                        WidgetType.Picture_Loving_Couple_22.code,
                        WidgetType.Picture_Loving_Couple_44.code -> {
                            R.mipmap.img_widget_picture_loving_couple_default_44
                        }

                        WidgetType.Picture_Polaroid_44.code -> {
                            R.mipmap.img_widget_picture_polaroid_default_44
                        }

                        WidgetType.Picture_Film_44.code -> {
                            R.mipmap.img_widget_picture_film_default_44
                        }

                        WidgetType.Picture_Simple_Tv_44.code -> {
                            R.mipmap.img_widget_picture_simple_tv_default_44
                        }

                        WidgetType.Picture_National_Day_44.code -> {
                            R.mipmap.img_widget_picture_national_default_44
                        }

                        WidgetType.Picture_MidAutumn_Day_44.code -> {
                            R.mipmap.img_widget_picture_mid_autumn_default_44
                        }

                        WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> {
                            R.mipmap.img_widget_picture_christmas_cartoon_old_man_default
                        }

                        WidgetType.Picture_Christmas_Tassel_22.code,
                        WidgetType.Picture_Christmas_Tassel_44.code -> {
                            R.mipmap.img_widget_picture_christmas_tassel_default
                        }

                        WidgetType.Picture_Christmas_Cute_22.code,
                        WidgetType.Picture_Christmas_Cute_44.code -> {
                            R.mipmap.img_widget_picture_christmas_cute_default
                        }

                        WidgetType.Picture_Christmas_Boy_22.code,
                        WidgetType.Picture_Christmas_Boy_44.code -> {
                            R.mipmap.img_widget_picture_christmas_boy_default
                        }

                        WidgetType.Picture_Christmas_Photos_Frame_22.code,
                        WidgetType.Picture_Christmas_Photos_Frame_44.code -> {
                            R.mipmap.img_widget_picture_christmas_photos_frame_default
                        }

                        else -> {
                            R.mipmap.img_picture_carousel_normal_default_22
                        }
                    }
                )
            } else {
                // Otherwise the first photo of the group is shown; loadPhotoItem is the path that
                // shows photos at other positions.
                ImageLoader.with(rootView.context).load(config.photos.photos[maxNum].photos[0].fileUrl).into(imageView)
            }
        }
    }

    /**
     * The key argument is not used; the category is compared in order against two decoded strings,
     * and anything that matches neither gets the 22 layout.
     */
    override fun getLayoutId(key: String): Int {
        return when {
            widget.category == StringDecoderFacade.decodeString("") -> {
                R.layout.view_widget_picture_carousel_42_1
            }
            widget.category == StringDecoderFacade.decodeString("") -> {
                R.layout.view_widget_picture_carousel_44_1
            }
            else -> {
                R.layout.view_widget_picture_carousel_22_1
            }
        }
    }

    /**
     * Both calls look up views in rootView, so it must already be inflated when this runs.
     */
    override fun initView(context: Context) {
        refreshBorder()
        loadPhoto(0)
    }

    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * listOf wraps the sub-objects held by config itself, so this list and toJson see the same
     * state.
     */
    override fun EditConfigs(): List<EditConfig> {
        return listOf(config.photos, config.pollingInterval, config.border)
    }

    /**
     * Applies the same group checks as loadPhoto, plus a range check on position within group 0;
     * for example, a group of 3 photos accepts positions 0 to 2 only.
     */
    override fun loadPhotoItem(maxNum: Int, position: Int) {
        if (maxNum<0||maxNum>=config.photos.photos.size){
            return
        }
        if (maxNum != 0) {
            return
        }
        if (position<0||position>=config.photos.photos[maxNum].photos.size){
            return
        }

        val imageView = rootView.findViewById<ImageView>(R.id.image)
        ImageLoader.with(rootView.context).load(config.photos.photos[maxNum].photos[position].fileUrl).into(imageView)
    }

    /**
     * Renders the frame named by the border config onto ivBorder, a view separate from the photo
     * view.
     */
    override fun refreshBorder() {
        val imageView = rootView.findViewById<ImageView>(R.id.ivBorder)
        BorderRenderer.render(
            imageView,
            widget,
            config.border.borderBean.borderName
        )
    }

    override fun onBackgroundColorChosen(choose: BackgroundColorChoose) {
        // this widget has no background color option
    }

    /**
     * Persists through the base class first, then builds an event from per-group values joined
     * with a decoded separator; for example, two groups with limits 9 and 3 holding 2 and 0 photos
     * give 9 and 3 joined, then 2 and 0 joined.
     */
    override fun save() {
        super.save()
        val maxCanSelectPictureSize = config.photos.photos.joinToString(separator = StringDecoderFacade.decodeString("")) {
            it.maxNum.toString()
        }
        val selectPictureSize = config.photos.photos.joinToString(separator = StringDecoderFacade.decodeString("")) {
            it.photos.size.toString()
        }
        val pollingTime = config.pollingInterval.interval
        // The border's recordName is reported here, while refreshBorder renders by borderName.
        val borderName = config.border.borderBean.recordName
        // photoSource is the current widget code of the activity behind
        // WidgetDetailAct.currentUnlock(), or an empty string when there is no such instance or
        // its weak reference has been cleared.
        val event = EventTracker.buildEvent(
            StringDecoderFacade.decodeString(""),
            StringDecoderFacade.decodeString(""),
            widgetSizeTypeCode = widget.code,
            maxNum = maxCanSelectPictureSize,
            selectNum = selectPictureSize,
            pollingTime = pollingTime.toInt(),
            photoSource = WidgetDetailAct.currentUnlock()?.weakActRef?.get()?.let { it.currentWidgetCode() }?:"",
            borderName = borderName,
        )
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            event
        )
    }

    /**
     * One decoded category gets a single 16:9 preview size, and every other category gets a
     * square.
     */
    override fun getPreviewSizes(): List<Size> {
        return when (widget.category) {

            StringDecoderFacade.decodeString("") -> {
                sizeListOf(Size(16, 9))
            }

            else -> {
                sizeListOf(Size(1, 1))
            }
        }
    }
}
