/*
 * Stacks a full-size background image under a centred text, and redraws the text from an
 * AirConditionerWidgetState each time setState replaces it. bgColor and controlAlpha apply
 * themselves to the background image in their setters; setBackgroundColor and setAlpha only route
 * to those properties. showState is open, so a subclass can show the same state its own way.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater

/**
 * The remote control of the air-conditioner widget: its background and the state it shows (power, cooling or
 * heating, temperature).
 */
open class AirConditionerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    protected val bgImage = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
    protected val stateText = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 22f
    }
    /**
     * Starts from a default state, so the text is filled even before setState is called.
     */
    private var state = AirConditionerWidgetState()

    /** The chosen background; applied at once. */
    var bgColor: BackgroundColorChoose = BackgroundColorChoose()
        set(value) {
            field = value
            // The last argument clears the image's drawable when BackgroundColorUpdater invokes
            // it.
            BackgroundColorUpdater.update(context, bgImage, value) { bgImage.setImageDrawable(null) }
        }

    /** Transparency of the background in percent (0..100). */
    var controlAlpha: Int = 100
        set(value) {
            field = value
            AlphaApplier.applyAlpha(bgImage, value)
        }

    init {
        addView(bgImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(stateText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Runs after both views are added, so the default state is visible from the start.
        showState()
    }

    fun setState(state: AirConditionerWidgetState) {
        this.state = state
        showState()
    }

    fun getState(): AirConditionerWidgetState = state

    fun setBackgroundColor(choose: BackgroundColorChoose) {
        bgColor = choose
    }

    /**
     * This overload takes an Int percent and goes to the background through controlAlpha; it
     * leaves the view's own float alpha untouched.
     */
    fun setAlpha(alpha: Int) {
        controlAlpha = alpha
    }

    protected open fun showState() {
        // Power on shows the temperature with °C, then ❄ for mode 1 or ☀ for any other mode, e.g.
        // "26°C ❄". Power off shows OFF.
        stateText.text = if (state.state) state.temperature.toString() + "°C " + (if (state.mode == 1) "❄" else "☀") else "OFF"
        // Power off is drawn at half opacity.
        stateText.alpha = if (state.state) 1f else 0.5f
    }
}
