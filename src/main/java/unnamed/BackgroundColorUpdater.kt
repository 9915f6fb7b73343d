/*
 * Draws a widget's chosen background into an ImageView according to its item type, and hands any
 * case it cannot draw back to the caller's callback. Every other public method calls update with
 * the same arguments, only under a different name and parameter naming.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

/**
 * Shows a widget's chosen background on its background image: a colour, a picture resource or a picture from the
 * album; for "no choice" (or a missing picture) the caller's [fallback] draws the style's default background.
 */
object BackgroundColorUpdater {
    val instance: BackgroundColorUpdater get() = this

    fun update(context: Context, view: ImageView, choose: BackgroundColorChoose, fallback: () -> Unit) {
        // Type 0 is a colour string read by Color.parseColor, which throws on a malformed value
        // rather than falling back. Type 2 and any unknown type go to the fallback.
        when (choose.itemType) {
            0 -> view.setImageDrawable(ColorDrawable(Color.parseColor(choose.color)))
            // A resource id of 0 means no picture was set, so the style's default background is
            // drawn instead.
            1 -> if (choose.resId != 0) view.setImageResource(choose.resId) else fallback()
            3 -> {
                // An empty path skips decoding. decodeFile returns null for a missing or
                // unreadable file, and that case also ends in the fallback.
                val bitmap = if (choose.filePath.isEmpty()) null else BitmapFactory.decodeFile(choose.filePath)
                if (bitmap != null) view.setImageBitmap(bitmap) else fallback()
            }
            else -> fallback()
        }
    }

    fun apply(context: Context, view: ImageView, choose: BackgroundColorChoose, updateFunc: () -> Unit) =
        update(context, view, choose, updateFunc)

    fun updateBackgroundColor(context: Context, view: ImageView, choose: BackgroundColorChoose, fallback: () -> Unit) =
        update(context, view, choose, fallback)

    fun applyBackgroundColor(context: Context, backgroundView: ImageView, choose: BackgroundColorChoose, onCustom: () -> Unit) =
        update(context, backgroundView, choose, onCustom)

    fun updateBackground(context: Context, imageView: ImageView, config: BackgroundColorChoose, defaultColor: () -> Unit) =
        update(context, imageView, config, defaultColor)

    fun applyBackground(context: Context, view: ImageView, bean: BackgroundColorChoose, defaultColor: () -> Unit) =
        update(context, view, bean, defaultColor)

    fun updateColor(context: Context, target: ImageView, color: BackgroundColorChoose, onResIdNotExist: () -> Unit) =
        update(context, target, color, onResIdNotExist)
}
