/*
 * Loads small images such as avatars with Glide at a fixed pixel size.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 按给定尺寸（像素）加载头像类的小图
 */
object ImageLoader3 {
    fun load(view: ImageView, url: String, size: Int) {
        // Glide's single-value override asks for a square of size by size pixels.
        Glide.with(view).load(url).override(size).into(view)
    }

    fun loadImage(view: ImageView, url: String, size: Int) = load(view, url, size)
}

/** 大图缩到 size 像素再显示 */
fun ImageView.max2MinLoad(url: String?, size: Int) {
    // A null url is passed on as an empty string, so Glide always gets a String model.
    ImageLoader3.load(this, url ?: "", size)
}
