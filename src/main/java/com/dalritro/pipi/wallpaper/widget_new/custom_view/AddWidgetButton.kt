/*
 * Wraps an inflated button layout in a frame that switches between a row with an icon and text,
 * and a Lottie loading animation. Construction inflates the layout, applies any styled attributes,
 * then starts in the button state. Callers toggle showLoading and showButton, and can look up
 * child views through an id-keyed cache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

class AddWidgetButton @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null):FrameLayout(context,attrs) {

    /**
     * Lazy lookups resolve on first access, so they find children only after init has inflated the
     * layout.
     */
    private val ivIcon by lazy { findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivIcon) }
    private val tvText by lazy { findViewById<TextView>(com.rensaria.xydtzm.R.id.tvText) }
    private val llButton by lazy { findViewById<LinearLayout>(R.id.llButton) }

    private val laLoading by lazy { findViewById<LottieAnimationView>(R.id.laLoading) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_add_button,this)
        // Without attributes, the layout's own icon and text stay as inflated.
        attrs?.apply {
            val ta: TypedArray = context.obtainStyledAttributes(this, R.styleable.AddWidgetButton)
            // Styleable indices: 0 text color, 1 icon, 2 icon visibility, 3 text
            val text: String = ta.getString(3) ?: ""
            val icon: Int = ta.getResourceId(1,R.mipmap.icon_play_widget_detail)
            // The stored int is assigned directly as visibility, so it must be a View visibility
            // constant.
            val iconVisible: Int = ta.getInt(2,View.VISIBLE)
            val textColor: Int = ta.getColor(0,Color.WHITE)
            ivIcon.visibility = iconVisible
            tvText.setTextColor(textColor)
            setText(text)
            setIcon(icon)
            ta.recycle()
        }

        // Construction always ends in the button state, with the view enabled and the animation
        // hidden.
        showButton()

    }

    fun setIcon(resId: Int){
        ivIcon.setImageResource(resId)
    }

    fun setIconVisible(visibility: Int){
        ivIcon.visibility = visibility
    }

    fun setText(text: String){
        tvText.text = text
    }

    fun showButton(){
        this.isEnabled = true
        llButton.visibility = View.VISIBLE
        laLoading.visibility = View.GONE
    }

    fun showLoading(){
        // The view stays disabled while loading, and showButton reverses all three changes.
        this.isEnabled = false
        llButton.visibility = View.GONE
        laLoading.visibility = View.VISIBLE
    }

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only found views are cached, so an id missing from the hierarchy is searched again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    /**
     * Cached references stay until this clears them, even after the children are replaced.
     */
    fun clearViewCache(){
        viewCache.clear()
    }

}
