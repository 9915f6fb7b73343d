/*
 * Detail view for the 46 1 widget. inflateContent adds two layouts and writes the days left in the
 * year into tvLeftDay, while findCachedView keeps findViewById hits in a map that clearViewCache
 * empties.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * desc   : 羊羊羊46 1桌面小组件 详情页
 */
class YangyangyangDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attributeSet, defStyleAttr) {

    override fun inflateContent() {
        addLayoutView(R.layout.view_super_widget_yangyangyang_46_1)
        addLayoutView(R.layout.layout_super_widget_yangyangyang_46_1)
        val leftDay = MyAppWidgetHelper.getDaysLeftInYear()
        // The lookup runs after both addLayoutView calls, so it searches whatever they added. The
        // count is written as plain digits.
        findViewById<TextView>(R.id.tvLeftDay).text = leftDay.toString()
    }

    private val viewCache36 = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache36.clear()
    }

    override fun findCachedView(id: Int): View? {
        // The early return leaves the lambda without storing anything, so a missing id yields null
        // and is looked up again next time.
        return viewCache36.getOrPut(id) { findViewById(id) ?: return null }
    }

}
