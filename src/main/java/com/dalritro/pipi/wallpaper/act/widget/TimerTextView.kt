/*
 * Shows a countdown as separate hour, minute and second text views inside a layout chosen by a
 * styled attribute. The constructor reads the attribute and posts the inflation. setTime also
 * posts its work, so when it is called after construction the update runs after the layout is
 * inflated. Child views are fetched through findCachedView, which remembers each view it finds by
 * id until clearViews empties the map.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoderFacade

/**
 * 计时view
 */
class TimerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): RelativeLayout(context, attrs) {


    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TimerText)
        // When the attribute is not set, a decoded default is used instead.
        val style = attributes.getString(0) ?: StringDecoderFacade.decode("")
        // Inflation runs later from the message queue, so the child views do not exist until this
        // runnable has run.
        post {
            inflateStyle(style)
        }
    }

    private fun inflateStyle(style: String) {
        // Only two style values inflate a layout. Any other value inflates nothing, and the later
        // non-null lookups would then throw.
        if(style == StringDecoderFacade.decode("") ){
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
        }else if(style == StringDecoderFacade.decode("")){
            LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
        }
    }

    private fun updateCountdown(time: Long){
        var time = time
        // Negative input is clamped so that every field shows zero instead of a negative number.
        if(time < 0 ){
            time = 0
        }
        // Example: 3,725,000 ms gives 1 hour with 125,000 left, then 2 minutes with 5,000 left,
        // then 5 seconds. Hours are not wrapped at 24.
        val hours: Long = time/(1000*60*60)
        with(findCachedView<TextView>(R.id.tvHour)!!){
            // Values of 10 or more are shown as they are. Smaller values get a decoded prefix.
            text = if(hours >= 10){
                hours.toString()
            }else{
                StringDecoderFacade.decode("") + hours
            }
        }
        time %= (1000*60*60)
        val minutes: Long = time/(1000*60)
        with(findCachedView<TextView>(R.id.tvMinute)!!){
            text = if(minutes >=10 ){
                minutes.toString()
            }else{
                StringDecoderFacade.decode("") + minutes
            }
        }
        time %= (1000*60)
        val seconds = time/1000
        with(findCachedView<TextView>(R.id.tvSecond)!!){
            text = if(seconds >= 10 ){
                seconds.toString()
            }else{
                StringDecoderFacade.decode("") + seconds
            }
        }

    }

    /**
     * Posting runs the update on the view's queue, behind any pending inflation.
     */
    fun setTime(time: Long){
        post{
            updateCountdown(time)
        }
    }
    private val viewCache: MutableMap<Int?, View> =
        mutableMapOf()

    fun clearViews() {
        viewCache.clear()
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(resId: Int): T? {
        var view: View? = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view as T?
    }

}
