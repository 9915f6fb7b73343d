/*
 * Builds the comic-style detail view from two layouts, then passes the view to a
 * WidgetViewRenderer.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetViewRenderer

class ComicStyleDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        val viewRenderer = WidgetViewRenderer()
        addLayoutView(R.layout.view_super_widget_comic_style_46_1)
        addLayoutView(R.layout.layout_super_widget_comic_style_46_1)
        // Runs after both layouts are added, so the renderer sees the full content.
        viewRenderer.render(this)
    }
}
