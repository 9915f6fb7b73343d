/*
 * Shows an icon corner value with minus and plus buttons that step it by one inside the
 * IconCorner's min and max. Init inflates the layout, shows the config's corner and wires the
 * buttons. An accepted tap updates curCorner, the label and the config object, then passes that
 * same object to the listener. updateFromCorner replaces the config and copies its corner into
 * curCorner, so later steps start from it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class IconCornerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var iconCorner = EditConfig.IconCorner()
    var curCorner = 10

    /**
     * Caches views by id; an id stored as null is looked up again on the next call, because
     * getOrPut treats a null value as missing.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    var listener: OnIconCornerChangeListener? = null

    interface OnIconCornerChangeListener {
        fun onCornerChanged(c: EditConfig.IconCorner)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this)

        updateCornerView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewCached<TextView>(R.id.tvSub)!!.setOnClickListener {
            val newCorner = curCorner - 1
            if (newCorner >= iconCorner.min) {
                curCorner = newCorner
                findViewCached<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
                iconCorner.corner = curCorner
                listener?.onCornerChanged(iconCorner)
            }
        }

        findViewCached<TextView>(R.id.tvAdd)!!.setOnClickListener {
            val newCorner = curCorner + 1
            // With max 20 and curCorner 20, a tap tries 21, which fails this check, so the value
            // stays 20 and no callback fires.
            if (newCorner <= iconCorner.max) {
                curCorner = newCorner
                findViewCached<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
                iconCorner.corner = curCorner
                listener?.onCornerChanged(iconCorner)
            }
        }
    }

    private fun updateCornerView() {
        findViewCached<TextView>(R.id.tvCorner)!!.text = iconCorner.corner.toString()
    }

    /**
     * 从EditConfig刷新UI
     */
    fun updateFromCorner(corner: EditConfig.IconCorner) {
        this.iconCorner = corner
        this.curCorner = corner.corner
        findViewCached<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T?
    }
}
