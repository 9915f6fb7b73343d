/*
 * Shows a horizontal row of color swatches for picking a widget's text color, with the first entry
 * marked as disabled. The constructor posts the setup so that inflation, adapter wiring, click
 * binding and list loading run later on the UI thread, in that order. A tap records the tapped
 * position in the adapter, redraws the row, sends a tracking event and passes the tapped ColorBean
 * to the listener given to setListeners. selectColor moves the highlight to match an existing
 * EditConfig.TextColor.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.widget_detail_customization_text_color.view.*
import unnamed.EventTracker
import unnamed.StringDecoderFacade.decodeString

class TextColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Reads the height from a dimension resource rather than from measurement, so it can be called
     * before this view has been laid out.
     */
    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }

    private val adapter = ColorAdapter()
    /**
     * Position matters here: index 0 is the disabled entry, and selectColor turns a color back
     * into a position by searching this list.
     */
    private val colorList = arrayListOf<ColorBean>().apply {
        // The first entry is the disabled swatch
        this.add(ColorBean(Color.parseColor(decodeString("")), true))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
        this.add(ColorBean(Color.parseColor(decodeString(""))))
    }

    init {
        // The order inside the posted block matters, because recyclerView only exists after
        // setupRecyclerView has inflated the layout into this view.
        this.post {
            setupRecyclerView()
            bindClickListener()
            loadColors()
        }
    }

    private var colorSelectListener: ColorSelectListener? = null

    fun setListeners(listener: ColorSelectListener) {
        this.colorSelectListener = listener
    }

    /**
     * The adapter takes the items even before the posted setup runs, but the row only shows them
     * once setupRecyclerView attaches the adapter.
     */
    fun loadColors() {
        adapter.setList(colorList)
    }

    fun selectColor(color: EditConfig.TextColor) {
        // Matches on the color int only. For example, a config color equal to the third entry's
        // gives index 2 and rings that swatch. No match (-1) or a config flagged as disabled
        // clears the selection to -1, which leaves no ring.
        val index = this.colorList.indexOfFirst { it.color == color.textColor.color }
        if (index >= 0 && !color.textColor.disable) {
            adapter.selectedPosition = index
            // Every item is rebound because the previously selected position is not kept anywhere,
            // so its ring could not be cleared by a targeted update.
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_customization_text_color, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun bindClickListener() {
        // Tapping the disabled entry at position 0 still becomes the selection and reaches the
        // listener, but convert shows no ring for it.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            // The page id and package code fall back to an empty string when WidgetDetailAct has
            // no current state or its weakly held activity is gone.
            EventTracker.track(decodeString(""),
                EventTracker.buildEvent(
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    decodeString(""),
                    currentPageId = (WidgetDetailAct.currentState?.weakActRef?.get()?.widgetCodeOf() ?: ""),
                    packageCode = (WidgetDetailAct.currentState?.currentWidgetCode ?: "")
                ))
            colorSelectListener?.onColorSelected(adapter.data[position])
        }
    }

    inner class ColorAdapter :
        BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.widget_detail_customization_text_color_item) {

        /**
         * The starting value matches no layout position, so no ring shows until a tap or
         * selectColor sets a position.
         */
        var selectedPosition: Int = -1000

        override fun convert(helper: BaseViewHolder, item: ColorBean) {
            // Both branches set the visibility because item views are recycled, and a reused view
            // could otherwise keep a stale ring.
            if (selectedPosition == helper.layoutPosition && !item.disable) {
                helper.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility =
                    View.VISIBLE
            } else {
                helper.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = View.GONE
            }
            // The disabled entry shows a mipmap image as its background instead of a solid color
            // fill.
            if (item.disable) {
                helper.itemView.findViewById<ImageView>(R.id.colorImageView)
                    .setBackgroundResource(R.mipmap.img_widget_config_disable)
            } else {
                helper.itemView.findViewById<ImageView>(R.id.colorImageView)
                    .setBackgroundColor(item.color)
            }
        }
    }

    interface ColorSelectListener {
        fun onColorSelected(colorBean: ColorBean)
    }
}
