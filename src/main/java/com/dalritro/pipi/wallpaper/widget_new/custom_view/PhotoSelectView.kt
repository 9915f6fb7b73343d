package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import unnamed.WidgetHelper

/**
 * Photo choice of the widget editor: shows the widget's photos and, on a click, lets the user pick one from the
 * album; the picked path goes to the listener.
 */
class PhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: PhotoSelectListener? = null

    init {
        orientation = HORIZONTAL
        setOnClickListener {
            WidgetHelper.pickImage(context, 1, 1f, 1f, object : WidgetHelper.PathListCallback {
                override fun onPathsSelected(paths: List<String>) {
                    paths.firstOrNull()?.let { listener?.onPhotoSelected(it) }
                }
            })
        }
    }

    fun setListener(listener: PhotoSelectListener) {
        this.listener = listener
    }

    fun setPhotoList(photos: List<String>?) {
        removeAllViews()
        val size = (resources.displayMetrics.density * 56).toInt()
        photos.orEmpty().forEach { path ->
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            addView(image, LayoutParams(size, size))
            Glide.with(image).load(path).into(image)
        }
    }

    interface PhotoSelectListener {
        fun onPhotoSelected(imagePath: String)
    }
}
