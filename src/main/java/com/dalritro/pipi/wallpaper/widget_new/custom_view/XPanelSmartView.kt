/*
 * Builds a compact panel that shows the date, the time, a battery percentage with a circular bar,
 * a free text line and an optional avatar. Views are fetched through getCachedView, which keeps
 * findViewById results in viewCache. Date and time are stamped once, from the current clock, when
 * the view is constructed. Outside code fills in the other parts through the setters, and
 * setTextColor gives the four text views a two-stop gradient from the given color to endColor.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import unnamed.DesktopOverlayManager
import unnamed.StringDecoderFacade
import unnamed.WidgetHelper

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * This is the fixed second gradient stop used by setTextColor, parsed once at construction; an
     * unparsable value makes Color.parseColor throw IllegalArgumentException.
     */
    private val endColor = Color.parseColor(StringDecoderFacade.decodeString(""))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        updateDateTime()
    }

    private fun updateDateTime() {
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        (getCachedView(R.id.tvDate) as GradientTextView).text = DateFormat.format(StringDecoderFacade.decodeString(""), now)
        (getCachedView(R.id.tvTime) as GradientTextView).text = DateFormat.format(StringDecoderFacade.decodeString(""), now)
    }

    /**
     * The avatar is made visible first, so an earlier -1 that hid it is undone before the new type
     * is applied.
     */
    fun setAvatar(avatarBean: CustomAvatarBean){
        (getCachedView(R.id.ivAvatar) as CircleImageView).visibility = View.VISIBLE

        // Type 0 loads the image from filePath and 1 looks up a bundled resource by resName. If
        // that lookup returns null, the previous image stays. Other values change nothing beyond
        // visibility.
        when (avatarBean.itemType) {
            0 -> {
                WidgetHelper.loadImageInto(avatarBean.filePath, getCachedView(R.id.ivAvatar) as CircleImageView)
            }

            1 -> {
                val resBean = DesktopOverlayManager.instance.findCustomAvatar(avatarBean.resName)
                resBean?.let { (getCachedView(R.id.ivAvatar) as CircleImageView).setImageResource(it.resId) }
            }

            -1 -> {
                (getCachedView(R.id.ivAvatar) as CircleImageView).visibility = View.GONE
            }
        }
    }

    /**
     * The same value drives the label and the bar; for example, 75 shows "75%" and progress 75f,
     * with no clamping here.
     */
    fun setBattery(value: Int){
        (getCachedView(R.id.tvBattery) as GradientTextView).text = "$value" + "%"
        (getCachedView(R.id.pbBattery) as CircularProgressBar).progress = value.toFloat()
    }
    fun setText(value: String){
        (getCachedView(R.id.tvText) as GradientTextView).text = value
    }

    fun setTextColor(value: Int){
        (getCachedView(R.id.tvText) as GradientTextView).setGradientColors(intArrayOf(value, endColor))
        (getCachedView(R.id.tvBattery) as GradientTextView).setGradientColors(intArrayOf(value, endColor))
        (getCachedView(R.id.tvDate) as GradientTextView).setGradientColors(intArrayOf(value, endColor))
        (getCachedView(R.id.tvTime) as GradientTextView).setGradientColors(intArrayOf(value, endColor))
    }

    fun getCachedView(viewId: Int): View? {
        // A missing id is not stored, so it is searched again on each call.
        val view = viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
