/*
 * Detail view for the iOS 46 1 widget. It adds two layouts, then hands itself to a ViewRenderer,
 * and memoizes findViewById hits in a map that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.ViewRenderer

/**
 * desc   : iOS 46 1桌面小组件 详情页
 */
class iOSDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attributeSet, defStyleAttr) {

    override fun inflateContent() {
        val renderer: ViewRenderer = ViewRenderer()
        addLayoutView(R.layout.view_super_widget_ios_46_1)
        addLayoutView(R.layout.layout_super_widget_ios_46_1)
        // render runs only after both layouts are added, so it sees their views.
        renderer.render(this)

    }

    private val viewCache37 = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache37.clear()
    }

    override fun findCachedView(id: Int): View? {
        // A null from findViewById returns null at once and is not cached, so only found views are
        // kept.
        return viewCache37.getOrPut(id) { findViewById(id) ?: return null }
    }

}
