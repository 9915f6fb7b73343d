/*
 * Fills the gossip-style detail view with one layout; unlike the other detail views here, it sets
 * no text, progress or data of its own.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R

class GossipDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attr, defStyleAttr) {

    override fun inflateContent() {
        addLayoutView(R.layout.layout_super_widget_gossip_46_1)
    }
}
