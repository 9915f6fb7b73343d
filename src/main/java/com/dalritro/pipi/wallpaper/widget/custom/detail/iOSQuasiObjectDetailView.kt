/*
 * Detail view for the iOS skeuomorphic 46 1 widget. It adds two layouts, then passes itself to a
 * StepWidgetBinder's bind, and caches non-null findViewById results until clearViewCache is
 * called.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.StepWidgetBinder

/**
 * desc   : iOS拟物46 1桌面小组件 详情页
 */
class iOSQuasiObjectDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attributeSet, defStyleAttr) {

    override fun inflateContent() {
        val binder: StepWidgetBinder = StepWidgetBinder()
        addLayoutView(R.layout.view_super_widget_ios_quaiobject_46_1)
        addLayoutView(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // bind is called last, after both layouts are in place.
        binder.bind(this)
    }

    private val viewCache38 = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache38.clear()
    }

    override fun findCachedView(id: Int): View? {
        // Misses return null without being stored. Hits stay in viewCache38 until clearViewCache.
        return viewCache38.getOrPut(id) { findViewById(id) ?: return null }
    }

}
