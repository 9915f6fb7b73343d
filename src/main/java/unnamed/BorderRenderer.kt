package unnamed

import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

/**
 * Draws the photo frame chosen for a picture widget. A frame is a drawable named after the frame, in the widget
 * category's variant ("name_42") when there is one.
 */
object BorderRenderer {

    /** The frame's drawable for the widget, or -1 when there is none. */
    fun resolveBorderRes(widget: WidgetEntity, borderName: String): Int {
        if (borderName.isEmpty()) return -1
        val context = Utils.getApp()
        val digits = widget.category.filter { it.isDigit() }
        for (name in listOf(borderName + "_" + digits, borderName)) {
            for (type in arrayOf("mipmap", "drawable")) {
                val id = context.resources.getIdentifier(name, type, context.packageName)
                if (id != 0) return id
            }
        }
        return -1
    }

    fun render(imageView: ImageView, widget: WidgetEntity, borderName: String) {
        val res = resolveBorderRes(widget, borderName)
        if (res == -1) imageView.setImageDrawable(null) else imageView.setImageResource(res)
    }

    fun applyBorder(imageView: ImageView, widget: WidgetEntity, borderName: String) = render(imageView, widget, borderName)

    fun renderBorder(imageView: ImageView, widget: WidgetEntity, borderName: String) = render(imageView, widget, borderName)

    /** The built-in avatar picture named [resName]. */
    fun findByResName(resName: String): ShakeAvatarEnum? = ShakeAvatarEnum.values().firstOrNull { it.resName == resName }
}
