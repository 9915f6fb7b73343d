/*
 * Shows a horizontal row of theme swatches and reports which theme the user taps. As in the text
 * color picker, the constructor posts the inflation, adapter wiring, click binding and loading of
 * items so they run later in that order. Each item is a color string that is parsed into a
 * background fill, and a tap maps its position to a WidgetTheme for the listener. No selection is
 * stored, so taps draw no highlight.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import kotlinx.android.synthetic.main.widget_detail_customization_theme_style.view.*
import unnamed.StringDecoderFacade.decodeString

class ThemeStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)
    }

    private val adapter = ThemeStyleAdapter()

    init {
        this.post {
            setupRecyclerView()
            bindClickListener()
            loadThemes()
        }
    }

    private var themeSelectListener: ThemeSelectListener? = null

    fun setListeners(listener: ThemeSelectListener) {
        this.themeSelectListener = listener
    }

    fun loadThemes() {
        // Each string goes to Color.parseColor in convert, which throws IllegalArgumentException
        // on a string it cannot parse. The positions of these strings also decide which theme a
        // tap reports.
        adapter.setList(arrayListOf<String>().apply {
            this.add(decodeString(""))
            this.add(decodeString(""))
        })
    }

    private fun setupRecyclerView() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_customization_theme_style, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun bindClickListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val theme = if (position == 0) WidgetTheme.THEME1 else WidgetTheme.THEME2
            themeSelectListener?.onThemeSelected(theme)
        }
    }

    inner class ThemeStyleAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_detail_customization_theme_style_item) {

        /**
         * The swatch shows only a solid background color parsed from the item string.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.itemView.findViewById<ImageView>(R.id.themeStyleImageView)
                .setBackgroundColor(Color.parseColor(item))
        }
    }

    interface ThemeSelectListener {
        fun onThemeSelected(widgetTheme: WidgetTheme)
    }
}
