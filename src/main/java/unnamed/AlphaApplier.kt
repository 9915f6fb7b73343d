package unnamed

import android.widget.ImageView

/** Applies a widget's background transparency setting (0..100 percent) to its background image. */
object AlphaApplier {
    val instance: AlphaApplier get() = this

    fun applyAlpha(view: ImageView, alpha: Int) {
        view.imageAlpha = (alpha.coerceIn(0, 100) * 255) / 100
    }

    fun apply(view: ImageView, alpha: Int) = applyAlpha(view, alpha)

    fun updateImageAlpha(view: ImageView, alpha: Int) = applyAlpha(view, alpha)
}
