/*
 * Builds the bitmaps for a two-row photo carousel widget and applies background color, alpha and
 * border to either an inflated item view or RemoteViews. Each row is made by inflating a strip
 * layout and filling its numbered ImageViews. The images come from the user's photo group for that
 * row, or from bundled default images when the group is missing or empty. The strip is then drawn
 * into a fixed-size bitmap. Row 0 goes to ivTop and any other row to ivBottom, on both the local
 * and the remote path.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundColorUpdater
import unnamed.BorderRenderer
import unnamed.AlphaApplier
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper

/**
 * 照片轮播 View 逻辑
 */
class PictureScrollViewLogic {

    private fun buildDefaultPictureBitmap(context: Context, type: Int): Bitmap {
        val children = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        // Row 0 cycles through five default images and every other row through six.
        val defaultDrawableList = if (type == 0) {
            mutableListOf(
                R.mipmap.img_widget_picture_scroll_42_default_1,
                R.mipmap.img_widget_picture_scroll_42_default_2,
                R.mipmap.img_widget_picture_scroll_42_default_3,
                R.mipmap.img_widget_picture_scroll_42_default_4,
                R.mipmap.img_widget_picture_scroll_42_default_5
            )
        } else {
            mutableListOf(
                R.mipmap.img_widget_picture_scroll_42_default_6,
                R.mipmap.img_widget_picture_scroll_42_default_7,
                R.mipmap.img_widget_picture_scroll_42_default_8,
                R.mipmap.img_widget_picture_scroll_42_default_9,
                R.mipmap.img_widget_picture_scroll_42_default_10,
                R.mipmap.img_widget_picture_scroll_42_default_11
            )
        }
        // The iterator restarts when it runs out, so the ten slots repeat the list; with five
        // images, slot 6 gets the first one again.
        var cursor = defaultDrawableList.iterator()
        for (i in 1..10) {
            // Slot views are found by a resource name built from a decoded prefix and the slot
            // number, so a name the layout does not define yields no view.
            val iv = children.findViewById<ImageView>(
                context.getResources().getIdentifier(
                    "${StringDecoderFacade.decode("")}$i",
                    StringDecoderFacade.decode(""),
                    context.packageName
                )
            )
            // A missing slot is skipped without advancing the cursor, so the next slot that is
            // found takes the image it would have had.
            iv?.apply {
                if (!cursor.hasNext()) {
                    cursor = defaultDrawableList.iterator()
                }
                setImageResource(cursor.next())
            }
        }
        // The strip is rendered 883dp wide and pipi_dp_62 high; buildPhotoBitmap uses the same
        // size, so default rows and photo rows match.
        return WidgetHelper.renderViewToBitmap(children, SizeUtils.dp2px(883f), getDimensionPixelSizeOf(context, R.dimen.pipi_dp_62))
    }

    /** 照片轮播槽位 Bitmap */
    private fun buildPhotoBitmap(context: Context, data: PictureAlbumConfig, type: Int): Bitmap {
        // type also serves as the index of the photo group, so a row with no group falls back to
        // the defaults for that row's type.
        if (type < 0 || type >= data.photos.photos.size) return buildDefaultPictureBitmap(context, type)

        /** 照片列表组 */
        val mPhotoListBean = (data.photos.photos[type] as MultiPhotoListBean).photos

        /** 显示数量 */
        val maxNum = (data.photos.photos[type] as MultiPhotoListBean).maxNum

        var currentPhoto = mPhotoListBean.iterator()
        // An empty group falls back to the defaults in the same way.
        if (!currentPhoto.hasNext()) {
            return buildDefaultPictureBitmap(context, type)
        } else {
            val children =
                LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
            // Slots 1 to maxNum are filled, wrapping through the photos; three photos and maxNum 5
            // give p1, p2, p3, p1, p2. A maxNum below 1 fills nothing, and an empty strip is
            // rendered.
            for (e in 1..maxNum) {
                val iv = children.findViewById<ImageView>(
                    context.getResources().getIdentifier(
                        "${StringDecoderFacade.decode("")}$e",
                        StringDecoderFacade.decode(""),
                        context.packageName
                    )
                )
                // Slots not found in the layout are skipped without using up a photo.
                iv?.apply {
                    if (!currentPhoto.hasNext()) {
                        currentPhoto = mPhotoListBean.iterator()
                    }
                    val photoUrl = currentPhoto.next().fileUrl
                    WidgetHelper.loadImageInto(photoUrl, iv)
                }
            }
            return WidgetHelper.renderViewToBitmap(children, SizeUtils.dp2px(883f), getDimensionPixelSizeOf(context, R.dimen.pipi_dp_62))
        }
    }

    // ─── 背景色 ───────────────────────────────────────────────────────────────

    fun updateBackgroundColor(itemView: View, fn: WidgetEntity, choose: BackgroundColorChoose) {
        val bg = itemView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // If the applier falls back, the background is set to the platform black color.
        BackgroundColorUpdater.applyBackgroundColor(itemView.context, bg, choose, {
            bg.setImageResource(android.R.color.black)
        })
    }

    // ─── 透明度 ───────────────────────────────────────────────────────────────

    fun updateBackgroundAlpha(itemView: View, alpha: Int) {
        val ivBg = itemView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // Uses the same bg view as updateBackgroundColor, so alpha and color act on one image.
        AlphaApplier.applyAlpha(ivBg, alpha)
    }

    // ─── 边框 ─────────────────────────────────────────────────────────────────

    fun updateBorder(itemView: View, fn: WidgetEntity, data: PictureAlbumConfig) {
        val ivBorder = itemView.findViewById<ImageView>(R.id.ivBorder)
        // BorderRenderer resolves the configured border name together with the widget entity.
        BorderRenderer.applyBorder(ivBorder, fn, data.border.borderBean.borderName)
    }

    // ─── 槽位图片 ─────────────────────────────────────────────────────────────

    fun updateSlotBitmap(itemView: View, data: PictureAlbumConfig, type: Int) {
        val context = itemView.context
        val bitmap = buildPhotoBitmap(context, data, type)
        // Any type other than 0 is shown in the bottom row, including out-of-range ones that
        // produced a default strip.
        val layoutId = if (type == 0) R.id.ivTop else R.id.ivBottom
        itemView.findViewById<ImageView>(layoutId).apply {
            setImageBitmap(bitmap)
        }
    }

    // ─── Remote 专用方法 ──────────────────────────────────────────────────────

    fun updateRemoteBorder(views: RemoteViews, context: Context, fn: WidgetEntity, data: PictureAlbumConfig) {
        // For RemoteViews the border is drawn into an inflated template and captured as a bitmap,
        // since only the bitmap is sent to the remote layout.
        val borderRes = BorderRenderer.resolveBorderRes(fn, data.border.borderBean.borderName)
        val template = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        val ivTemple = template.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)

        // -1 marks that no border resource was resolved; the template's bg then keeps whatever its
        // layout sets.
        if (borderRes != -1) ivTemple.setImageResource(borderRes)
        // The template is captured together with the entity, and the bitmap replaces ivBorder's
        // content in the remote layout.
        val bitmap = WidgetHelper.captureWidget(template, fn)
        views.setImageViewBitmap(R.id.ivBorder, bitmap)
    }

    /**
     * Uses the same row mapping as updateSlotBitmap, but places the bitmap through RemoteViews.
     */
    fun updateRemoteSlot(views: RemoteViews, context: Context, data: PictureAlbumConfig, type: Int) {
        views.setImageViewBitmap(if (type == 0) R.id.ivTop else R.id.ivBottom, buildPhotoBitmap(context, data, type))
    }
}
