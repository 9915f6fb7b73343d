/*
 * Shows a bottom popup where the user chooses two settings: voice on or off, and mode 1 or mode 2.
 * The current choice is held in voice and mode. updateVoice and updateMode each store a new value
 * and restyle the pair of option views so that the chosen one is highlighted. The tvSet button
 * dismisses the popup, saves the voice choice through WallPaperModuleHelper and passes both values
 * to callBack. Closing with the icon keeps none of the choices.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class SetMultiWallpaperDialog(
    mContext: Context,
    callBack: (isVoiceEnable: Boolean, setWallpaperMode: Int) -> Unit
) :
    BaseBottomPopupView(mContext) {
    /**
     * Starts as the inverse of the stored preference, and tvSet saves !voice, so the preference
     * always holds the opposite of the voice flag. For example, a stored false gives voice true,
     * and confirming that choice saves false again.
     */
    var voice = !WallPaperModuleHelper.isPrefEnabled()
    /**
     * The clSingle handler sets 1 and the clMulti handler sets 2. Mode is not stored between
     * dialogs, so each new instance starts at 1.
     */
    var mode = 1
    /**
     * Keeps the constructor lambda in a mutable property, so the caller can replace it before
     * tvSet is tapped.
     */
    var callBack: (isVoiceEnable: Boolean, setWallpaperMode: Int) -> Unit = callBack

    override fun getImplLayoutId(): Int = R.layout.dialog_set_multi_wallaper
    override fun onCreate() {
        super.onCreate()
        // Paints the starting selection so that the highlighted options match voice and mode
        // before any tap.
        updateVoice(voice)
        updateMode(mode)

        // Dismisses without calling setPrefEnabled or callBack, so any choices made in the popup
        // are dropped.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.clVoiceYes).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // Only records and restyles the choice. Nothing is saved until tvSet is tapped.
            updateVoice(true)
        }

        findViewById<ConstraintLayout>(R.id.clVoiceNo).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            updateVoice(false)
        }

        findViewById<ConstraintLayout>(R.id.clSingle).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            updateMode(1)
        }

        findViewById<ConstraintLayout>(R.id.clMulti).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // Any value other than 1 is shown as the multi option in updateMode.
            updateMode(2)
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )

            // Dismisses first, then saves the inverted voice flag, then hands the callback the
            // values that voice and mode hold at that moment.
            dismiss()
            WallPaperModuleHelper.setPrefEnabled(!voice)
            callBack(voice, mode)
        }
    }

    /**
     * Reports one event each time the popup is shown.
     */
    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEventParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                source = StringDecoderFacade.decodeString("")
            )
        )
    }

    /**
     * Gives the chosen voice option the common-stroke background and bg_common_button text colour.
     * The other option gets the f4f5f6 background and black text, so exactly one of the two is
     * highlighted.
     */
    private fun updateVoice(isYes: Boolean) {
        this.voice = isYes
        if (isYes) {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.black))

        } else {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.black))
            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.bg_common_button))
        }
    }

    /**
     * Only mode 1 highlights clSingle. Every other value highlights clMulti, so a mode of 3 would
     * be stored as 3 but appear as the multi option.
     */
    private fun updateMode(mode: Int) {
        this.mode = mode
        if (mode == 1) {
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.black))

        } else {
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.bg_common_button))
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.black))
        }
    }

}
