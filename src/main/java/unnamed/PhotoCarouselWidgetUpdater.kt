/*
 * Drives a photo-carousel home-screen widget. onUpdate stores the context, resets the photo
 * position, renders once and starts a RepeatingTimer whose ticks render again. Each render reads
 * the widget's PictureConfig, advances to the next photo of the first photo group or shows a
 * placeholder chosen by widget code, and adds the border. It then draws the inflated view into a
 * bitmap and pushes it through AppWidgetManager inside a RemoteViews layout chosen by category.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig

class PhotoCarouselWidgetUpdater(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity, false) {
    /**
     * Stays null until onUpdate runs, and renders before then do nothing.
     */
    private var context: Context? = null
    /**
     * -1 means no photo shown yet, so the next render advances to index 0.
     */
    private var currentPhotoIndex = -1

    /**
     * Each tick runs a full render, which re-reads the config and pushes a new RemoteViews.
     */
    private var pollingTimer = RepeatingTimer(object : RepeatingTimer.Callback {
        override fun onTick() {
            updateWidgetContent()
        }
    })

    /**
     * Shows the next carousel photo (or the placeholder when there are none) and updates the widget.
     */
    private fun updateWidgetContent() {
        context?.let { context ->
            val inflater = LayoutInflater.from(context)
            val type = widgetData.category
            // The view is inflated with no parent. It is only used as the source of the bitmap set
            // as the bg image further down.
            val rootView = inflater.inflate(
                when (type) {
                    StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_42_1
                    StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_44_1
                    else -> R.layout.view_widget_picture_carousel_22_1
                }, null
            )

            // The config is parsed again on every render. When parsing returns null, defaults from
            // createForCode for this widget code are used instead.
            val data: PictureConfig = widgetData.parseConfig(PictureConfig::class.java)
                ?: PictureConfig.createForCode(widgetData.code)

            // The interval is set from the config on every render, so config changes reach the
            // timer at the next render.
            pollingTimer.setIntervalMillis(data.pollingInterval.interval)

            // Only the first photo group is shown, and an empty group list leads to the
            // placeholder branch.
            val randomBeans = data.photos.photos.run {
                if (isNotEmpty()) {
                    this[0].photos
                } else {
                    emptyList<MultiPhotoBean>()
                }
            }

            if (randomBeans.isNotEmpty()) {
                try {
                    val randomBean: MultiPhotoBean
                    // The index wraps around. With 3 photos it goes -1→0, 0→1, 1→2, 2→0, and a
                    // stale index of 5 after the list shrinks also resets to 0.
                    currentPhotoIndex = if (currentPhotoIndex + 1 >= randomBeans.size) {
                        0
                    } else {
                        currentPhotoIndex + 1
                    }
                    randomBean = randomBeans[currentPhotoIndex]
                    val imageView = rootView.findViewById<ImageView>(R.id.image)
                    WidgetHelper.loadImageInto(randomBean.fileUrl, imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val imageView = rootView.findViewById<ImageView>(R.id.image)
                imageView?.run {
                    // When there are no photos, the placeholder comes from widgetData.code. Codes
                    // with no listed case use the nl6eb1 image.
                    setImageResource(
                        when (widgetData.code) {
                            WidgetType.Picture_Carousel_Normal_42.code -> R.mipmap.nl6e12
                            WidgetType.Picture_Carousel_Normal_44.code -> R.mipmap.nl6eqr
                            WidgetType.Picture_Loving_Couple_22.code,
                            WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.nl3_ll

                            WidgetType.Picture_Polaroid_44.code -> R.mipmap.nlzbmz
                            WidgetType.Picture_Film_44.code -> R.mipmap.nl3_wr
                            WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.nlzbqr
                            WidgetType.Picture_National_Day_44.code -> R.mipmap.nlzbh1
                            WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.nlzbf_
                            WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                            WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.nl3_dg
                            WidgetType.Picture_Christmas_Tassel_22.code,
                            WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.nl3_tl
                            WidgetType.Picture_Christmas_Cute_22.code,
                            WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.nl3_ut
                            WidgetType.Picture_Christmas_Boy_22.code,
                            WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.nl3_qr
                            WidgetType.Picture_Christmas_Photos_Frame_22.code,
                            WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.nl3_0t
                            else -> R.mipmap.nl6eb1
                        }
                    )
                }
            }

            // 设置相框图片
            val ivBorder = rootView.findViewById<ImageView>(R.id.ivBorder)
            // The border name comes from the parsed config, or from the defaults when parsing
            // returned null.
            BorderRenderer.applyBorder(ivBorder, widgetData, data.border.borderBean.borderName)

            val layoutId = when (widgetData.category) {
                StringDecoder.decode("") -> R.layout.layout_widget_custom_remote_temple_42
                StringDecoder.decode("") -> R.layout.layout_widget_custom_remote_temple_44
                else -> R.layout.layout_widget_custom_remote_temple_22
            }

            val remoteViews = createRemoteViews(context, layoutId)

            //背景
            val dimensions = WidgetHelper.resolveWidgetSize(context, widgetData)
            // The inflated view and the two values from resolveWidgetSize go to
            // createRoundedBitmap, and its result becomes the bg image.
            val bitmap = WidgetHelper.createRoundedBitmap(rootView, dimensions[0], dimensions[1])
            remoteViews.setImageViewBitmap(R.id.bg, bitmap)
            // The click intent covers the whole rootView and is rebuilt on every render for this
            // appWidgetId.
            remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
            //更新
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        // The timer is stopped before restarting, so repeated onUpdate calls do not leave an older
        // timer running alongside the new one.
        pollingTimer.stop()
        this.context = context
        // The position is reset, so each onUpdate starts again from the first photo.
        currentPhotoIndex = -1
        updateWidgetContent()
        pollingTimer.start()
    }
}
