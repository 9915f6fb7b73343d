/*
 * Inflates a seek-bar panel for background transparency, shows each progress value as a percentage
 * label, and passes changes made on the bar to a registered ProgressListener. applyAlpha sets the
 * bar from an EditConfig.Alpha while raising outCall, so the change callback clears the flag
 * instead of notifying the listener. This keeps values set from code from being reported back as
 * edits. When a drag ends, an analytics event is tracked with the bar's final level and the widget
 * codes held by WidgetDetailAct.currentState.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlin.jvm.JvmOverloads
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class BackgroundAlphaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var listener: ProgressListener? = null

    // Set while the progress is changed from code, so the next change does not reach the listener.
    var outCall = false

    init {
        // The layout must be inflated first, because setupSeekBar looks up the progress and
        // progressDisplay views inside it.
        inflateLayout()
        setupSeekBar()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    private fun setupSeekBar() {
        findViewById<SeekBar>(R.id.progress).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label updates for every change, including those made through applyAlpha, so
                // it always matches the bar.
                findViewById<TextView>(R.id.progressDisplay).text = "$progress%"
                if (outCall) {
                    outCall = false
                } else {
                    // With no listener registered, the change is shown in the label but goes
                    // nowhere else.
                    listener?.onProgressChanged2(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The event is sent only when a drag ends. The level falls back to 0 if seekBar is
                // null, and the widget codes become empty strings when there is no current state
                // or its activity reference is gone.
                EventTracker.track(
                    StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        level = seekBar?.progress ?: 0,
                        widgetCode = WidgetDetailAct.currentState?.weakActRef?.get()
                            ?.getWidgetCode().orEmpty(),
                        showWay = WidgetDetailAct.currentState?.currentWidgetCode.orEmpty()
                    )
                )
            }
        })
    }

    fun setListeners(progressListener: ProgressListener) {
        this.listener = progressListener
    }

    fun applyAlpha(alpha: EditConfig.Alpha) {
        // The flag must be raised before progress is set, because the change callback runs during
        // that assignment and checks it.
        outCall = true
        findViewById<SeekBar>(R.id.progress).progress = alpha.alpha
    }

    fun getLayoutHeight(): Int{
        // Returns a fixed dimension resource rather than the measured height of this view.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)
    }

    interface ProgressListener {
        fun onProgressChanged2(processInt: Int)
    }
}
