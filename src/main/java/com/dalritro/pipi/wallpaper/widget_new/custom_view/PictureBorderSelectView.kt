/*
 * Offers two frame choices as image children, in the order of borders, and keeps each child's
 * selected state in step with the frame name of the bound config. A click writes the chosen bean
 * into the config object, refreshes the highlight and then notifies the listener; bindConfig only
 * refreshes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * Photo frame choice of the widget editor: the default frame or none. A click sets the config's frame and tells
 * the listener.
 */
class PictureBorderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: PictureBorderListener? = null
    private var config: EditConfig.PictureBorder? = null
    /**
     * The second entry has empty names and resId 0, so its child shows no image. Child index i
     * belongs to entry i, and refresh relies on that.
     */
    private val borders = listOf(PictureBorderBean.createDefault(), PictureBorderBean("", "", 0))

    init {
        orientation = HORIZONTAL
        val size = (resources.displayMetrics.density * 48).toInt()
        borders.forEach { border ->
            addView(ImageView(context).apply {
                if (border.resId != 0) setImageResource(border.resId)
                setOnClickListener {
                    config?.borderBean = border
                    refresh()
                    listener?.onBorderSelected()
                }
            }, LayoutParams(size, size))
        }
    }

    fun setListener(listener: PictureBorderListener) {
        this.listener = listener
    }

    fun bindConfig(config: EditConfig.PictureBorder) {
        this.config = config
        refresh()
    }

    private fun refresh() {
        // Selection is matched by borderName, not by object identity, so a config loaded with a
        // bean of the same name still highlights the right child.
        borders.forEachIndexed { i, border -> getChildAt(i).isSelected = border.borderName == config?.borderBean?.borderName }
    }

    interface PictureBorderListener {
        fun onBorderSelected()
    }
}
