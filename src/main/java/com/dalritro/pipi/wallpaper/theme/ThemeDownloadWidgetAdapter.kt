/*
 * Loads each item's image from its url as a bitmap and shows it at full screen width. The height
 * is scaled to keep the bitmap's aspect ratio. The view's size is set only after the bitmap
 * arrives, inside the load callback.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.request.target.CustomTarget
import unnamed.ImageItem
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition

class ThemeDownloadWidgetAdapter :
    BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_theme_download_widget_list) {

    /**
     * Read once, on first use, and reused for every item.
     */
    private val width by lazy { ScreenUtils.getScreenWidth() }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        ImageLoader4.with(context).asBitmap().load(item.url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val imageView = holder.itemView.findViewById<ImageView>(R.id.widgetImageView)
                    val resourceWidth = resource.width
                    val resourceHeight = resource.height
                    // 按图片宽高比计算固定宽度下的高度
                    val height = (getItemWidth() * resourceHeight) / resourceWidth
                    val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams
                    layoutParams.height = height
                    layoutParams.width = getItemWidth()
                    imageView.layoutParams = layoutParams
                    imageView.setImageBitmap(resource)
                }
                // Nothing is cleared here, so the view keeps whatever bitmap it last showed.
                override fun onLoadCleared(p: Drawable?) {
                }
            })
    }

    /**
     * Each item is as wide as the whole screen.
     */
    fun getItemWidth() = width
}
