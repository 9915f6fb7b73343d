/*
 * Shows an icon column count with minus and plus buttons that step it by one within the bean's min
 * and max. The init block inflates the layout, shows the bean's current count and wires the
 * buttons. Each accepted tap updates the local count, the label and the bean, then hands that same
 * bean object to the listener. updateFromBean swaps in a new bean, and later taps change that
 * object.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecoderFacade

class IconColumnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var iconColumnNum = IconColumnNumBean()
    var curNum = 4

    /**
     * Maps view ids to found views so repeated lookups skip findViewById; clearViewCache empties
     * it.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    var listener: OnIconColumnChangeListener? = null

    interface OnIconColumnChangeListener {
        fun onValueChanged(c: IconColumnNumBean)
    }

    init {
        // Must run before any lookup, since the cached finds read their views from this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this)

        updateNumView()
        bindClickListeners()
        afterInflate()
    }

    private fun afterInflate() {
        
    }

    private fun bindClickListeners() {
        findViewCached<TextView>(R.id.tvSub)!!.setOnClickListener {
            val newNum = curNum - 1
            // Out-of-range steps are dropped: with min 3 and curNum 3, a tap gives 2, so nothing
            // changes and no callback fires.
            if (newNum >= iconColumnNum.min) {
                curNum = newNum
                findViewCached<TextView>(R.id.tvNum)!!.text = curNum.toString()
                iconColumnNum.curNum = curNum
                listener?.onValueChanged(iconColumnNum)
            }
        }

        findViewCached<TextView>(R.id.tvAdd)!!.setOnClickListener {
            val newNum = curNum + 1
            if (newNum <= iconColumnNum.max) {
                curNum = newNum
                findViewCached<TextView>(R.id.tvNum)!!.text = curNum.toString()
                iconColumnNum.curNum = curNum
                listener?.onValueChanged(iconColumnNum)
            }
        }
    }

    private fun updateNumView() {
        findViewCached<TextView>(R.id.tvNum)!!.text = iconColumnNum.curNum.toString()
    }

    /**
     * 从IconColumnNumBean刷新UI
     */
    fun updateFromBean(bean: IconColumnNumBean) {
        Tag.logAndToast(StringDecoderFacade.decode("") + bean, Tag.DEFAULT)
        this.iconColumnNum = bean
        this.curNum = bean.curNum
        findViewCached<TextView>(R.id.tvNum)!!.text = curNum.toString()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T?
    }
}
